// Stand-ins: camera-pipe's camera id and error code wrappers (not served).
package ids

object CameraIds {
    fun describe(cameraId: String) = "Camera $cameraId"
}

data class ErrorCode(val value: Int)
