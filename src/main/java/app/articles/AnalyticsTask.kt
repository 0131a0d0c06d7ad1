package app.articles

import android.os.Bundle
import app.eventhandlers.AnalyticsHandler

/** The analytics listener a subscription registers: each event goes on to [handler]. */
class AnalyticsTask {
    var handler: AnalyticsHandler? = null

    fun onEvent(name: String, params: Bundle?) {
        handler?.onEvent(name, params)
    }
}
