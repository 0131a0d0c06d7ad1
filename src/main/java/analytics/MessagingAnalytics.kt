/*
 * Names the SDK's analytics processor and event type locally and declares four serializable
 * singleton events: messaging opened, a conversation opened two ways, and closed.
 */
package analytics

typealias AnalyticsProcessor = app.analytics.AnalyticsProcessor

typealias AnalyticsEvent = app.analytics.AnalyticsEvent

@kotlinx.serialization.Serializable
object MessagingOpened : AnalyticsEvent()

@kotlinx.serialization.Serializable
object ConversationOpenedFromPush : AnalyticsEvent()

@kotlinx.serialization.Serializable
object ConversationOpenedDirectly : AnalyticsEvent()

@kotlinx.serialization.Serializable
object ConversationClosed : AnalyticsEvent()
