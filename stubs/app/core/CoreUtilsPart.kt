// Stand-in, until app/core/CoreUtils.kt comes into the build, for the three of its helpers that the camera code calls; drop this file then.
package app.core

import android.util.Log

private const val logLevel = 3

fun isLoggable(level: Int, tag: String): Boolean = logLevel <= level || Log.isLoggable(tag, level)

fun logDebug(tag: String, message: String) {
    if (isLoggable(Log.DEBUG, tag)) {
        Log.d(tag, message)
    }
}

fun <T> lazyOf(initializer: () -> T) = lazy(initializer)
