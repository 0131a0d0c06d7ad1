package app.adapters;

import app.locale.LocaleProvider;

/**
 * The locale source that HeadersFactory variant 0 provides, holding the LocaleProvider it was given.
 */
public final class LocaleAdapter {
   public final LocaleProvider localeProvider;

   public LocaleAdapter(LocaleProvider localeProvider) {
      this.localeProvider = localeProvider;
   }
}
