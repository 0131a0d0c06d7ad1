package app.chat.analytics

import app.analytics.AnalyticsEvent
import kotlinx.serialization.Serializable

/** An agent took the conversation. */
@Serializable
object AnalyticsStart : AnalyticsEvent()

/** The agent's part of the conversation ended. */
@Serializable
object AnalyticsStop : AnalyticsEvent()
