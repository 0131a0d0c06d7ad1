/*
 * Replays one of three reticle composables with the captured size, color and change flags, while
 * the composer and changed integer arrive with each call.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ReticleComposable implements Function2 {

    // Selects the lambda body to run.
    public final int selector;
    public final float size;
    /**
     * The color is held as a long, the packed form compose uses for colors, and is passed on
     * unchanged.
     */
    public final long color;
    public final int changedFlags;

    public ReticleComposable(float size, long color, int changedFlags, int selector) {
        this.selector = selector;
        this.size = size;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Selector 0 restarts the reticle, 1 its frame, and any other value its indicator.
        switch (this.selector) {
            case 0:
                return ReticleKt.restartReticle(this.size, this.color, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ReticleKt.restartReticleFrame(this.size, this.color, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return ReticleKt.restartReticleIndicator(this.size, this.color, this.changedFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
