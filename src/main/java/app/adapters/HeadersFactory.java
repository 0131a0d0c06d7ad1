/*
 * Builds, through get, either a LocaleAdapter or a HeaderInterceptor around a set of pairs, each
 * holding a header name and the lambda that produces its value. Each call reads a LocaleProvider
 * from the injected provider and creates new objects, so nothing is cached between calls.
 */
package app.adapters;

import Ci.d_2;

import app.headers.HeaderInterceptor;
import app.language.AcceptLanguageValueProvider;
import app.locale.LocaleProvider;

import fg.j_2;

import gg.m_2;

import java.util.Set;

// Variant 0 builds a LocaleAdapter; the other variants build header sets
// that differ in the client version they report.
public final class HeadersFactory
     implements rf.b
{
   /**
    * Only 0 and 1 have their own cases; 2 or any other value takes the default branch.
    */
   public final int variant;
   public final d_2 provider;

   /**
    * The first argument is not stored.
    */
   public HeadersFactory(Object ignored, d_2 provider, int variant)
   {
      this.variant = variant;
      this.provider = provider;
   }

   /**
    * Shorthand for variant 0, the LocaleAdapter case.
    */
   public HeadersFactory(d_2 provider)
   {
      this.variant = 0;
      this.provider = provider;
   }

   @Override // rf.b
   public Object get()
   {
      switch (this.variant) {
         case 0: {
            LocaleProvider localeProvider = (LocaleProvider) this.provider.get();
            return new LocaleAdapter(localeProvider);
         }
         case 1: {
            LocaleProvider localeProvider = (LocaleProvider) this.provider.get();
            // HeaderValueProvider variants 5 to 9 give this set its content types, user-agent,
            // client identifier and version. The Accept-Language lambda receives the locale
            // provider with a final argument of 0.
            Set headers = m_2.v0(new j_2[]{
                  new j_2("Accept", new HeaderValueProvider(1, null, 5)),
                  new j_2("Content-Type", new HeaderValueProvider(1, null, 6)),
                  new j_2("Accept-Language", new AcceptLanguageValueProvider(localeProvider, null, 0)),
                  new j_2("User-Agent", new HeaderValueProvider(1, null, 7)),
                  new j_2("X-Zendesk-Client", new HeaderValueProvider(1, null, 8)),
                  new j_2("X-Zendesk-Client-Version", new HeaderValueProvider(1, null, 9))
            });
            return new HeaderInterceptor(headers);
         }
         default: {
            LocaleProvider localeProvider = (LocaleProvider) this.provider.get();
            // Same six header names as case 1, but with HeaderValueProvider variants 13 to 17 and
            // a final AcceptLanguageValueProvider argument of 1. Only the reported version and
            // that argument differ between the two sets.
            Set headers = m_2.v0(new j_2[]{
                  new j_2("Accept", new HeaderValueProvider(1, null, 13)),
                  new j_2("Content-Type", new HeaderValueProvider(1, null, 14)),
                  new j_2("Accept-Language", new AcceptLanguageValueProvider(localeProvider, null, 1)),
                  new j_2("User-Agent", new HeaderValueProvider(1, null, 15)),
                  new j_2("X-Zendesk-Client", new HeaderValueProvider(1, null, 16)),
                  new j_2("X-Zendesk-Client-Version", new HeaderValueProvider(1, null, 17))
            });
            return new HeaderInterceptor(headers);
         }
      }
   }
}
