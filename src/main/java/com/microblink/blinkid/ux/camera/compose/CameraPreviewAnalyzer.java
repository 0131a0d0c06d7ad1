/*
 * Feeds each camera frame to a compose-level analysis routine, together with the captured
 * callback, three mutable states, the preview view, the settings and the frame analyzer. The
 * object has no logic of its own: all fields are fixed at construction and passed on unchanged for
 * every frame. Any state that changes between frames lives in the shared MutableState objects.
 */
package com.microblink.blinkid.ux.camera.compose;

import P.H_2;
import P.f0_2;
import P.u0_2;

import androidx.compose.runtime.MutableState;

import androidx.camera.view.PreviewView;

import com.microblink.blinkid.ux.camera.CameraSettings;

import kotlin.jvm.functions.Function1;

public final class CameraPreviewAnalyzer implements H_2 {

    public final CameraInputDetailsCallback inputDetailsCallback;
    public final MutableState detailsState;
    public final MutableState viewportState;
    public final PreviewView previewView;
    public final MutableState analysisState;
    public final CameraSettings cameraSettings;
    public final Function1 frameAnalyzer;

    public CameraPreviewAnalyzer(CameraInputDetailsCallback cameraInputDetailsCallback, MutableState detailsState, MutableState viewportState, PreviewView previewView, MutableState analysisState, CameraSettings cameraSettings, Function1 frameAnalyzer) {
        this.inputDetailsCallback = cameraInputDetailsCallback;
        this.detailsState = detailsState;
        this.viewportState = viewportState;
        this.previewView = previewView;
        this.analysisState = analysisState;
        this.cameraSettings = cameraSettings;
        this.frameAnalyzer = frameAnalyzer;
    }

    @Override
    public final void analyze(f0_2 image) {
        // The frame arrives as f0_2 but is cast to u0_2, so analyze accepts only images of that
        // subtype; any other type throws ClassCastException.
        CameraComposeKt$CameraPreview$2$1.analyzeFrame(this.inputDetailsCallback, this.detailsState, this.viewportState, this.previewView, this.analysisState, this.cameraSettings, this.frameAnalyzer, (u0_2) image);
    }
}
