package com.microblink.blinkid.ux.components;

import U0.R0_2;
import U0.l_2;

import v0.k_2;

public final class ReticleDrawer implements ug.c_2 {

    public final float strokeWidth;
    public final R0_2 progress;
    public final long color;

    /**
     * Progress is accepted as w0.C_2 but kept as R0_2, so the former must be assignable to the
     * latter.
     */
    public ReticleDrawer(float strokeWidth, w0.C_2 progress, long color) {
        this.strokeWidth = strokeWidth;
        this.progress = progress;
        this.color = color;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        return ReticleKt.reticleContent(this.strokeWidth, this.progress, this.color, (k_2) scope, (l_2) composer, ((Integer) changed).intValue());
    }
}
