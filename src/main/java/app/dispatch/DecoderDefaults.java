package app.dispatch;

import Gg.b;

public abstract class DecoderDefaults {
    /**
     * Built once when the class is initialised and then shared by every user.
     */
    public static final b DEFAULT_PARAMS = com.facebook.imagepipeline.nativecode.b.k(0);
}
