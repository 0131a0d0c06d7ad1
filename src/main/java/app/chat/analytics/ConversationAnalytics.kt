package app.chat.analytics

import app.analytics.AnalyticsEvent

/** An agent took the conversation. */
object AnalyticsStart : AnalyticsEvent()

/** The agent's part of the conversation ended. */
object AnalyticsStop : AnalyticsEvent()
