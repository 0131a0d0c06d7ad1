/*
 * Wraps two compose camera lambdas behind one Function1, and each selector casts the untyped
 * target and argument in its own way.
 */
package com.microblink.blinkid.ux.camera.compose;

import android.content.Context;

import androidx.camera.view.PreviewView;

import com.microblink.misavio.ux.camera.compose.CameraComposeKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CameraComposeFunction implements Function1 {

    // Selects the lambda body to run.
    public final int selector;
    public final Object target;

    public CameraComposeFunction(int selector, Object target) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 needs a Function0 target and a q1.a_2 argument. Any other selector needs a
        // PreviewView target and a Context argument, or the casts throw ClassCastException.
        switch (this.selector) {
            case 0:
                return CameraComposeKt$CameraScreen$3$1.animatedScreenContent((Function0) this.target, (q1.a_2) obj);
            default:
                return CameraComposeKt.createPreviewContainer((PreviewView) this.target, (Context) obj);
        }
    }
}
