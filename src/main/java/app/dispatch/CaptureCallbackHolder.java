/*
 * Carries a camera2 CaptureCallback, fixed at construction, in a p subclass so it can go wherever
 * a p is accepted.
 */
package app.dispatch;

import android.hardware.camera2.CameraCaptureSession;

import V.p;

public final class CaptureCallbackHolder extends p {
    public final CameraCaptureSession.CaptureCallback captureCallback;

    public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback captureCallback) {
        this.captureCallback = captureCallback;
    }
}
