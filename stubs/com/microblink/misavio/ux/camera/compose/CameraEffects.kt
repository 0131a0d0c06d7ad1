// Stand-in: Microblink's camera Compose effects under their R8 names (not served): h shows the preview view (kept in
// the state until disposed), j asks whether the camera is granted and tells the callbacks.
package com.microblink.misavio.ux.camera.compose

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.camera.view.PreviewView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

fun h(callbacks: CameraPreviewCallbacks?, state: U0.a0_2, previewView: PreviewView, scope: DisposableEffectScope): DisposableEffectResult {
    state.value = previewView
    callbacks?.onPreviewShown(previewView)
    return object : DisposableEffectResult {
        override fun dispose() {
            state.value = null
        }
    }
}

fun j(callbacks: CameraPermissionCallbacks?, state: U0.a0_2, context: Context, observer: i3.d_2): Any {
    val granted = context.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    state.value = granted
    if (granted) callbacks?.onGranted() else callbacks?.onDenied()
    return Unit
}
