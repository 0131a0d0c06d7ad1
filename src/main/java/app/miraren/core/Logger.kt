package app.miraren.core

import android.util.Log

/** The notification library's logger: each message goes to the Android log under its [tag]. */
object Logger {
    @JvmStatic
    @JvmOverloads
    fun e(tag: String, message: String, e: Throwable? = null) {
        Log.e(tag, message, e)
    }

    @JvmStatic
    @JvmOverloads
    fun w(tag: String, message: String, e: Throwable? = null) {
        Log.w(tag, message, e)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun v(tag: String, message: String) {
        Log.v(tag, message)
    }
}
