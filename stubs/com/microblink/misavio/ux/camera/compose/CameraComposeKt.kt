// Stand-in: Microblink's BlinkID camera Compose file (not served), under its R8 member names (each gives Unit) and
// the names the camera-screen lambdas call: the camera permission asked for, the preview view put on screen.
package com.microblink.misavio.ux.camera.compose

import android.Manifest
import android.content.Context
import android.view.ViewGroup
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.view.PreviewView

object CameraComposeKt {
    @JvmStatic fun b(): Any = Unit
    @JvmStatic fun k(): Any = Unit

    /** The permission result: granted or not, handed to the callbacks and kept in [state]. */
    @JvmStatic fun e(callbacks: CameraPermissionCallbacks, state: U0.a0_2, granted: Boolean?): Any {
        state.value = granted
        if (granted == true) callbacks.onGranted() else callbacks.onDenied()
        return Unit
    }

    @JvmStatic fun launchPermissionRequest(launcher: ManagedActivityResultLauncher<String, *>): Any {
        launcher.launch(Manifest.permission.CAMERA)
        return Unit
    }

    @JvmStatic fun createPreviewContainer(previewView: PreviewView, context: Context): Any =
        previewView.also { (it.parent as ViewGroup?)?.removeView(it) }
}
