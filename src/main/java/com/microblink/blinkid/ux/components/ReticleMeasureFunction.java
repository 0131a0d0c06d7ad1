/*
 * Draws the reticle frame into a DrawScope using a captured size, animation progress and color.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class ReticleMeasureFunction implements Function1 {

    public final long size;
    public final State progress;
    public final long color;

    public ReticleMeasureFunction(long size, AnimationState progress, long color) {
        this.size = size;
        this.progress = progress;
        this.color = color;
    }

    /**
     * Captured size, progress and color stay fixed; only the DrawScope argument varies between calls.
     */
    @Override
    public final Object invoke(Object obj) {
        // The argument must be a DrawScope, or the cast throws ClassCastException.
        return ReticleKt.drawReticleFrame(this.size, this.progress, this.color, (DrawScope) obj);
    }
}
