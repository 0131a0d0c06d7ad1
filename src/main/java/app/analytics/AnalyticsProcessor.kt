package app.analytics

import androidx.lifecycle.a0_2
import app.coroutines.BackgroundTaskLambda
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** An event of the SDK's own analytics. */
@Serializable
abstract class AnalyticsEvent {
    @Serializable
    object NewConversationClicked : AnalyticsEvent()

    @Serializable
    object ConversationOpened : AnalyticsEvent()

    @Serializable
    object ConversationScreenOpened : AnalyticsEvent()
}

/** A messaging screen shown: where it led ([destination]), its [screenName] and how it is left. */
@Serializable
data class ScreenView(val destination: String, val screenName: String, val exitAction: String) : AnalyticsEvent()

/**
 * The SDK's analytics: the events the messaging screens report, kept in order in [recorded] and,
 * once the SDK is initialised, in its analytics [storage] (BackgroundTaskLambda kind 14; no
 * analytics service is reached from here).
 */
class AnalyticsProcessor(private val storage: a0_2? = null) {
    val recorded = CopyOnWriteArrayList<AnalyticsEvent>()

    suspend fun record(event: AnalyticsEvent) {
        recorded.add(event)
        // The whole read-append-write runs on the storage's single-task dispatcher.
        storage?.let { withContext(it.X) { BackgroundTaskLambda(it, event, 14).invoke(null) } }
    }

    suspend fun dispatchEvent(event: AnalyticsEvent) = record(event)

    suspend fun onConversationScreenOpened() = record(AnalyticsEvent.ConversationScreenOpened)

    suspend fun trackScreenView(destination: String, screenName: String, exitAction: String) =
        record(ScreenView(destination, screenName, exitAction))

    /** A conversation extension of [size] shown (its page loaded). */
    suspend fun onConversationExtensionDisplayed(size: String) = record(ExtensionDisplayed(size))
}

/** The JSON the analytics storage (androidx.lifecycle.a0_2) keeps the events in, each under its class name. */
val analyticsJson = Json {
    serializersModule = SerializersModule {
        polymorphic(AnalyticsEvent::class) {
            subclass(AnalyticsEvent.NewConversationClicked::class)
            subclass(AnalyticsEvent.ConversationOpened::class)
            subclass(AnalyticsEvent.ConversationScreenOpened::class)
            subclass(ScreenView::class)
            subclass(WebViewOpened::class)
            subclass(analytics.MessagingOpened::class)
            subclass(analytics.ConversationOpenedFromPush::class)
            subclass(analytics.ConversationOpenedDirectly::class)
            subclass(analytics.ConversationClosed::class)
            subclass(SendActivityEvent::class)
            subclass(app.chat.analytics.AnalyticsStart::class)
            subclass(app.chat.analytics.AnalyticsStop::class)
            subclass(tracking.TrackedEvent::class)
            subclass(ExtensionOpenedEvent::class)
            subclass(ExtensionDisplayed::class)
        }
    }
}

/** The conversation's activity (typing, read) sent. */
@Serializable
data class SendActivityEvent(val activity: app.conversation.model.ControlType) : AnalyticsEvent()

/** A conversation extension opened: how it was launched and its type. */
@Serializable
data class ExtensionOpenedEvent(val launchType: String, val extensionType: String) : AnalyticsEvent()

/** A conversation extension of [size] shown. */
@Serializable
data class ExtensionDisplayed(val size: String) : AnalyticsEvent()

/** A web view of [size] opened from a message of [conversationId]. */
@Serializable
data class WebViewOpened(val conversationId: String, val size: String) : AnalyticsEvent()
