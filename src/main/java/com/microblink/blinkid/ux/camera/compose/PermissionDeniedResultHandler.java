package com.microblink.blinkid.ux.camera.compose;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusState;

import kotlin.jvm.functions.Function1;


public final class PermissionDeniedResultHandler implements Function1 {

    // Selects the lambda body to run.
    public final int selector;
    public final MutableState state;

    public PermissionDeniedResultHandler(MutableState state, int selector) {
        this.selector = selector;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches share the same state and take a FocusState argument; selector 0 handles the
        // title, any other value the message.
        switch (this.selector) {
            case 0:
                return CameraPermissionDeniedScreenKt.onTitleLayout(this.state, (FocusState) obj);
            default:
                return CameraPermissionDeniedScreenKt.onMessageLayout(this.state, (FocusState) obj);
        }
    }
}
