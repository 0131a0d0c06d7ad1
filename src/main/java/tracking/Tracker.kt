package tracking

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsProcessor
import kotlinx.serialization.Serializable

/** Something the user did in [conversationId], by its [name]. */
@Serializable
data class TrackedEvent(val conversationId: String, val name: String) : AnalyticsEvent()

object Tracker {
    suspend fun record(tracker: AnalyticsProcessor, conversationId: String, name: String) =
        tracker.record(TrackedEvent(conversationId, name))
}
