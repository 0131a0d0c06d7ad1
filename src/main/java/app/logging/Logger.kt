package app.logging

import android.util.Log

/** The SDK's logger; the build stripped its calls down to reads of [level]. */
object Logger {
    @JvmStatic
    var level: Int = Log.INFO

    /** Whether a message of [priority] is logged: at [level] or above; [tag] is not read. */
    @JvmStatic
    fun isLoggable(priority: Int, tag: String): Boolean = priority >= level
}
