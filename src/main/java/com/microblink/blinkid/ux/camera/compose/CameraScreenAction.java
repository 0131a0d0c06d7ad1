package com.microblink.blinkid.ux.camera.compose;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;

import com.microblink.misavio.ux.camera.compose.CameraComposeKt;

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
        // Selector 0 needs a ManagedActivityResultLauncher target; any other selector needs a
        // MutableState target, or the cast throws ClassCastException.
        switch (this.selector) {
            case 0:
                return CameraComposeKt.launchPermissionRequest((ManagedActivityResultLauncher) this.target);
            default:
                return CameraPermissionDeniedScreenKt.onDismissClick((MutableState) this.target);
        }
    }
}
