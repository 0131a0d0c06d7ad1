/*
 * Implements a four-argument callback that type-checks a String, an AnalyticsEvent, a String and
 * an AnalyticsTask, then returns Unit. The branches differ only in whether they read
 * Constants.DEFAULT.
 */
package app.messaging.ui

import analytics.AnalyticsEvent
import analytics.AnalyticsTask
import config.Constants
import ug.d_2

// Several four-argument no-op callbacks share this class; selector picks the one to run.
class DispatchFunction4(val selector: Int) : d_2<Any?, Any?, Any?, Any?, Any?> {
    override fun e(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // The casts run before the selector is checked, so every branch rejects wrongly typed
        // input in the same way.
        p1 as String
        p2 as AnalyticsEvent
        p3 as String
        p4 as AnalyticsTask
        when (selector) {
            0 -> return Unit
            1 -> {
                Constants.DEFAULT
                return Unit
            }
            else -> {
                Constants.DEFAULT
                return Unit
            }
        }
    }
}
