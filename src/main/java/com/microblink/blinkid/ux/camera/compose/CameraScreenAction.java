package com.microblink.blinkid.ux.camera.compose;

import U0.a0_2;

import h.i_2;

import kotlin.jvm.functions.Function0;

public final class CameraScreenAction implements Function0 {

    // Selects the lambda body to run.
    public final int selector;
    public final Object target;

    public CameraScreenAction(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Selector 0 needs an i_2 target; any other selector needs an a0_2 target, or the cast
        // throws ClassCastException.
        switch (this.selector) {
            case 0:
                return CameraComposeKt.launchPermissionRequest((i_2) this.target);
            default:
                return CameraPermissionDeniedScreenKt.onDismissClick((a0_2) this.target);
        }
    }
}
