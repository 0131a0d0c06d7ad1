// Stand-in: R8's name for Kotlin's lazy(mode, initializer), handed on to the stdlib; CameraX's log-level check (u)
// and its Logger.d (`j`, to the Android log).
package T6

object b {
    @JvmStatic
    fun <T> y(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

    /** CameraX's Logger.isLogLevelEnabled: whether [tag] logs at [level]. */
    @JvmStatic
    fun u(level: Int, tag: String): Boolean = android.util.Log.isLoggable(tag.ifEmpty { "CameraX" }, level)

    @JvmStatic
    fun j(tag: String, message: String) = android.util.Log.d(tag, message)
}
