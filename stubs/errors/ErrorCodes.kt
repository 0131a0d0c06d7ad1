// Stand-in: camera-pipe's mapping of an open failure to a Camera2 error code (not served): a CameraAccessException's
// reason, 0 (none) for anything else.
package errors

import android.hardware.camera2.CameraAccessException

object ErrorCodes {
    fun fromException(e: Throwable): Int = (e as? CameraAccessException)?.reason ?: 0
}
