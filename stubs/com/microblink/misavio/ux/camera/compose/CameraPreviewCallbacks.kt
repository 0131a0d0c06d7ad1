// Stand-in: Microblink's camera preview callbacks (not served): told when the preview view is shown.
package com.microblink.misavio.ux.camera.compose

interface CameraPreviewCallbacks {
    fun onPreviewShown(previewView: android.view.View)
}
