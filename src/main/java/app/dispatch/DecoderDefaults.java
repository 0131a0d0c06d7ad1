/*
 * Holds one static AtomicInt, created once at class load by k(0).
 */
package app.dispatch;

import kotlinx.atomicfu.AtomicInt;

public abstract class DecoderDefaults {
    public static final AtomicInt DEFAULT_PARAMS = com.facebook.imagepipeline.nativecode.b.k(0);
}
