// Stand-in: CameraX's Logger.d (not served), onto android.util.Log.
package camera

object CameraLog {
    @JvmStatic fun log(tag: String, message: String) = android.util.Log.d(tag, message)
}
