// Stand-ins: Firebase's analytics connector, its subscriber and event handler (not served).
package app.eventhandlers

import android.os.Bundle

fun interface AnalyticsHandler {
    fun onEvent(name: String, params: Bundle?)
}

/** Registers an analytics listener and returns its handle. */
fun interface AnalyticsConnector {
    fun register(listener: Any): Any
}
