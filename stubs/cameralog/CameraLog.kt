// Stand-in: CameraX's Logger (not served): messages go to the Android log.
package cameralog

import android.util.Log

object CameraLog {
    @JvmStatic fun debug(tag: String, message: String) = Log.d(tag, message)

    @JvmStatic fun warn(tag: String, message: String) = Log.w(tag, message)
}
