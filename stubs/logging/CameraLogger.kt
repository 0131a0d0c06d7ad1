// Stand-in: CameraX's Logger (not served), handed on to android.util.Log.
package logging

object CameraLogger {
    @JvmStatic fun error(tag: String, message: String) = android.util.Log.e(tag, message)
}
