package com.microblink.blinkid.ux.components;

import U0.R0_2;

import kotlin.jvm.functions.Function1;

import t1.e_2;

public final class ReticleMeasureFunction implements Function1 {

    public final long size;
    public final R0_2 progress;
    public final long color;

    public ReticleMeasureFunction(long size, w0.C_2 progress, long color) {
        this.size = size;
        this.progress = progress;
        this.color = color;
    }

    /**
     * Captured size, progress and color stay fixed; only the e_2 argument varies between calls.
     */
    @Override
    public final Object invoke(Object obj) {
        long color = this.color;
        return ReticleKt.drawReticleFrame(this.size, this.progress, color, (e_2) obj);
    }
}
