// Stand-ins: sentry-react-native's Android pieces under R8 names (not served): its logger (b, a Sentry ILogger to
// the Android log; h_2.r the module's), and the ReadableMap to map conversion (c_2.c).
package io.sentry.react

import com.facebook.react.bridge.ReadableMap
import io.sentry.ILogger
import io.sentry.SentryLevel

class b : ILogger {
    override fun log(level: SentryLevel, message: String, vararg args: Any?) {
        android.util.Log.println(android.util.Log.DEBUG, "Sentry", String.format(message, *args))
    }

    override fun log(level: SentryLevel, message: String, throwable: Throwable?) {
        android.util.Log.println(android.util.Log.DEBUG, "Sentry", message + (throwable?.let { ": $it" } ?: ""))
    }

    override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) = log(level, message, throwable)

    override fun isEnabled(level: SentryLevel?) = true
}

object h_2 {
    @JvmField val r = b()
}

object c_2 {
    @JvmStatic
    fun c(map: ReadableMap): Map<String, Any?> = map.toHashMap()
}
