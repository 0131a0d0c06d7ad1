package logging

/** The SDK's logger; [level] is the least level logged. */
object Logger {
    var level = android.util.Log.WARN

    fun warn(tag: String, message: String, e: Throwable?) {
        if (level <= android.util.Log.WARN) android.util.Log.w(tag, message, e)
    }
}
