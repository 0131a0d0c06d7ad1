// Stand-in: Microblink's camera permission callbacks (not served): told whether the camera was granted.
package com.microblink.misavio.ux.camera.compose

interface CameraPermissionCallbacks {
    fun onGranted()

    fun onDenied()
}
