// Stand-in: camera-pipe's Camera2 device opener (not served): [open] hands the id to [opens], which may throw.
package opening

import camera.CameraOpenCallback

class CameraOpener(private val opens: (String) -> Unit) {
    fun open(cameraId: String, callback: CameraOpenCallback) = opens(cameraId)
}
