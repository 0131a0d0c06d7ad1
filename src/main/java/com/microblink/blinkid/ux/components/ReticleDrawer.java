/*
 * Supplies the reticle content for an animated visibility scope, drawing with a captured stroke
 * width, progress state and color. Each invoke casts the scope to AnimatedVisibilityScope and
 * unboxes the changed integer before delegating.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.animation.core.AnimationState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function3;

public final class ReticleDrawer implements Function3 {

    public final float strokeWidth;
    public final State progress;
    public final long color;

    /**
     * Progress is accepted as an AnimationState but kept as the State it is.
     */
    public ReticleDrawer(float strokeWidth, AnimationState progress, long color) {
        this.strokeWidth = strokeWidth;
        this.progress = progress;
        this.color = color;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // A null changed argument throws NullPointerException when unboxed, and a scope of the
        // wrong type throws ClassCastException.
        return ReticleKt.reticleContent(this.strokeWidth, this.progress, this.color, (AnimatedVisibilityScope) scope, (Composer) composer, ((Integer) changed).intValue());
    }
}
