package com.microblink.blinkid.ux.camera.compose;

import U0.a0_2;

import kotlin.jvm.functions.Function1;

import p1.t_2;

public final class PermissionDeniedResultHandler implements Function1 {

    // Selects the lambda body to run.
    public final int selector;
    public final a0_2 state;

    public PermissionDeniedResultHandler(a0_2 state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches share the same state and take a t_2 argument; selector 0 handles the
        // title, any other value the message.
        switch (this.selector) {
            case 0:
                return CameraPermissionDeniedScreenKt.onTitleLayout(this.state, (t_2) obj);
            default:
                return CameraPermissionDeniedScreenKt.onMessageLayout(this.state, (t_2) obj);
        }
    }
}
