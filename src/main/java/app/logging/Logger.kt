package app.logging

import android.util.Log

/** The SDK's logger; the build stripped its calls down to reads of [level]. */
object Logger {
    @JvmStatic
    var level: Int = Log.INFO
}
