package app.analytics

import java.util.concurrent.CopyOnWriteArrayList

/** An event of the SDK's own analytics. */
abstract class AnalyticsEvent {
    object NewConversationClicked : AnalyticsEvent()

    object ConversationOpened : AnalyticsEvent()

    object ConversationScreenOpened : AnalyticsEvent()
}

/** A messaging screen shown: where it led ([destination]), its [screenName] and how it is left. */
data class ScreenView(val destination: String, val screenName: String, val exitAction: String) : AnalyticsEvent()

/**
 * The SDK's analytics: the events the messaging screens report, kept in order in [recorded] (no
 * analytics service is reached from here).
 */
class AnalyticsProcessor {
    val recorded = CopyOnWriteArrayList<AnalyticsEvent>()

    suspend fun record(event: AnalyticsEvent) {
        recorded.add(event)
    }

    suspend fun dispatchEvent(event: AnalyticsEvent) = record(event)

    suspend fun onConversationScreenOpened() = record(AnalyticsEvent.ConversationScreenOpened)

    suspend fun trackScreenView(destination: String, screenName: String, exitAction: String) =
        record(ScreenView(destination, screenName, exitAction))
}

/** The conversation's activity (typing, read) sent. */
data class SendActivityEvent(val activity: app.conversation.model.ControlType) : AnalyticsEvent()

/** A conversation extension opened: how it was launched and its type. */
data class ExtensionOpenedEvent(val launchType: String, val extensionType: String)

/** A web view of [size] opened from a message of [conversationId]. */
data class WebViewOpened(val conversationId: String, val size: String) : AnalyticsEvent()
