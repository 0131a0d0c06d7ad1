/*
 * Supplies fixed HTTP header values as one-argument suspend lambdas, with a single class covering
 * eighteen variants chosen by an int. HeadersFactory pairs instances with header names such as
 * Accept and User-Agent. When a caller invokes one with a continuation, invoke builds a fresh copy
 * through create and runs invokeSuspend, which returns the string. The variants fall into
 * content-type, user-agent, client-identifier and client-version values, with three sets that
 * differ only in the version number they carry. The only state is the variant field, which is set
 * once in the constructor.
 */
package app.adapters;

import android.os.Build;

import fg.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

// Suspend lambda whose variant selects the fixed header value it yields.
public final class HeaderValueProvider
     extends SuspendLambda
     implements Function1<Object, Object> {
   /**
    * Drives the switch in all three methods. Values 0 to 16 have their own cases; 17 and any other
    * value reach the default branch, so an unknown variant behaves like 17.
    */
   public final int variant;

   /**
    * arity goes to SuspendLambda, and every instance built in this class uses 1, matching the
    * single argument of Function1. HeadersFactory passes a null completion when it builds the
    * instances it stores in its header sets.
    */
   public HeaderValueProvider(int arity, Continuation completion, int variant) {
      super(arity, completion);
      this.variant = variant;
   }

   @Override
   public final Continuation create(Continuation completion) {
      // Returns a new instance with the same variant, bound to completion, so the instance held in
      // a header set is never run itself. A variant outside 0 to 16 produces a copy with variant
      // 17 rather than the original value.
      switch (this.variant) {
         case 0:
            return (Continuation)(new HeaderValueProvider(1, completion, 0));
         case 1:
            return (Continuation)(new HeaderValueProvider(1, completion, 1));
         case 2:
            return (Continuation)(new HeaderValueProvider(1, completion, 2));
         case 3:
            return (Continuation)(new HeaderValueProvider(1, completion, 3));
         case 4:
            return (Continuation)(new HeaderValueProvider(1, completion, 4));
         case 5:
            return (Continuation)(new HeaderValueProvider(1, completion, 5));
         case 6:
            return (Continuation)(new HeaderValueProvider(1, completion, 6));
         case 7:
            return (Continuation)(new HeaderValueProvider(1, completion, 7));
         case 8:
            return (Continuation)(new HeaderValueProvider(1, completion, 8));
         case 9:
            return (Continuation)(new HeaderValueProvider(1, completion, 9));
         case 10:
            return (Continuation)(new HeaderValueProvider(1, completion, 10));
         case 11:
            return (Continuation)(new HeaderValueProvider(1, completion, 11));
         case 12:
            return (Continuation)(new HeaderValueProvider(1, completion, 12));
         case 13:
            return (Continuation)(new HeaderValueProvider(1, completion, 13));
         case 14:
            return (Continuation)(new HeaderValueProvider(1, completion, 14));
         case 15:
            return (Continuation)(new HeaderValueProvider(1, completion, 15));
         case 16:
            return (Continuation)(new HeaderValueProvider(1, completion, 16));
         case 17:
         default:
            return (Continuation)(new HeaderValueProvider(1, completion, 17));
      }
   }

   @Override
   public final Object invoke(Object completion) {
      // Every branch does the same thing: it binds a fresh copy to the given continuation through
      // create and runs its body at once, with Unit.a as the result. The cast holds because create
      // only returns this class.
      switch (this.variant) {
         case 0:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 1:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 2:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 3:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 4:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 5:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 6:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 7:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 8:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 9:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 10:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 11:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 12:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 13:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 14:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 15:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 16:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
         case 17:
         default:
            return ((HeaderValueProvider)this.create((Continuation)completion)).invokeSuspend(Unit.a);
      }
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Each branch first hands $result to W7.a_2.E and then returns a fixed string, so no branch
      // suspends.
      switch (this.variant) {
         // Variants 0, 1, 5, 6, 10, 11, 13 and 14 all return this same content type.
         // HeadersFactory uses 5 and 6, and 13 and 14, for its Accept and Content-Type pairs.
         case 0: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 1: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 2: {
            W7.a_2.E($result);
            // The first %s takes the fixed version and the second takes Build.VERSION.RELEASE. For
            // example, on a device whose release is 14, the text ends in "Android/14
            // Variant/Messaging". Variants 7 and 15 build the same text with their own version.
            return String.format("Zendesk-SDK/%s Android/%s Variant/Messaging",
                  Arrays.copyOf(new Object[]{"2.38.0", Build.VERSION.RELEASE}, 2));
         }
         case 3: {
            W7.a_2.E($result);
            // Variants 3, 8, 12 and 16 return this same client identifier.
            return "mobile/android/sdk/messaging";
         }
         case 4: {
            W7.a_2.E($result);
            // Variants 4, 9 and 17 return only the version number embedded by 2, 7 and 15
            // respectively. Within each set, the client-version header therefore matches the
            // user-agent text.
            return "2.38.0";
         }
         case 5: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 6: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 7: {
            W7.a_2.E($result);
            return String.format("Zendesk-SDK/%s Android/%s Variant/Messaging",
                  Arrays.copyOf(new Object[]{"1.15.0", Build.VERSION.RELEASE}, 2));
         }
         case 8: {
            W7.a_2.E($result);
            return "mobile/android/sdk/messaging";
         }
         case 9: {
            W7.a_2.E($result);
            return "1.15.0";
         }
         case 10: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 11: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 12: {
            W7.a_2.E($result);
            return "mobile/android/sdk/messaging";
         }
         case 13: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 14: {
            W7.a_2.E($result);
            return "application/json";
         }
         case 15: {
            W7.a_2.E($result);
            return String.format("Zendesk-SDK/%s Android/%s Variant/Messaging",
                  Arrays.copyOf(new Object[]{"0.19.0", Build.VERSION.RELEASE}, 2));
         }
         case 16: {
            W7.a_2.E($result);
            return "mobile/android/sdk/messaging";
         }
         // Reached by variant 17 and by any variant outside 0 to 16.
         default: {
            W7.a_2.E($result);
            return "0.19.0";
         }
      }
   }
}
