/*
 * Describes a camera frame analyzer that can be closed, and also paused, resumed, cancelled, timed
 * out for a given cause, or restarted through a suspending call. By default it asks for no target
 * resolution, uses coordinate system 0 and ignores transform updates.
 */
package com.microblink.blinkid.ux.camera;

import P.H_2;
import P.f0_2;

import android.graphics.Matrix;
import android.util.Size;

import fg.A_2;

import kotlin.coroutines.Continuation;

public interface ImageAnalyzer extends H_2, AutoCloseable {

    @Override
    void analyze(f0_2 image);

    void cancel();

    default Size getDefaultTargetResolution() {
        return null;
    }

    default int getTargetCoordinateSystem() {
        return 0;
    }

    void pauseAnalysis();

    Object restartAnalysis(Continuation<? super A_2> continuation);

    void resumeAnalysis();

    void timeoutAnalysis(TimeoutCause timeoutCause);

    default void updateTransform(Matrix matrix) {
    }
}
