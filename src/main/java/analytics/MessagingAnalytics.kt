package analytics

typealias AnalyticsProcessor = app.analytics.AnalyticsProcessor

typealias AnalyticsEvent = app.analytics.AnalyticsEvent

object MessagingOpened : AnalyticsEvent()

object ConversationOpenedFromPush : AnalyticsEvent()

object ConversationOpenedDirectly : AnalyticsEvent()

object ConversationClosed : AnalyticsEvent()
