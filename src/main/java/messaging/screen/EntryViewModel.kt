package messaging.screen

import analytics.AnalyticsProcessor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.chat.listener.MessagingEventDispatcher
import app.miraren.media.CodecHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import messaging.MessagingScreen
import messaging.events.ScreenEvent
import messaging.state.ConversationScreen
import messaging.state.FragmentScreen
import messaging.state.FragmentState
import messaging.state.LaunchConversationScreenFromNotification
import messaging.state.MessagingEntryPointHandler
import messaging.state.MessagingViewModel
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/** What a launch request resolved to. */
internal sealed class LaunchResult

internal data class LaunchFailure(val cause: Throwable) : LaunchResult()

internal data class ConversationScreenResult(val screen: ConversationScreen) : LaunchResult()

internal object ConversationListScreenResult : LaunchResult()

internal data class OtherScreenResult(val screen: FragmentScreen.Resolved) : LaunchResult()

/** The entry screen resolved to [result]. */
internal data class ReadyScreenState(val result: LaunchResult) : FragmentState

internal typealias ErrorScreenState = messaging.state.Error

/** A conversation to open, as the messaging activity's view model takes it. */
internal typealias ConversationIdAction = LaunchConversationScreenFromNotification

/**
 * The messaging entry: BackgroundTaskLambda kind 3 resolves a launch request through [repository]
 * into [screenState] and tracks the screen with [analytics]; kind 4 hands [eventSender] an event.
 */
internal class EntryViewModel(val repository: MessagingEntryPointHandler, private val analytics: AnalyticsProcessor) : ViewModel() {
    val screenState = MutableStateFlow<FragmentState>(FragmentState.Pending)
    val eventSender = Channel<ScreenEvent>(Channel.UNLIMITED)

    suspend fun trackScreen(request: MessagingScreen, screenName: String) =
        analytics.trackScreenView(request.javaClass.simpleName, screenName, "")
}

/**
 * R8's merged block; kind 0 is the messaging activity's entry job: with the SDK initialised it makes
 * the activity's view model and takes the SDK's messaging settings ([MessagingActivity.hasViewModel] then
 * true); without it the activity finishes.
 */
internal class EntryLaunchLambda(private val activity: MessagingActivity, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val client = CodecHelper.getInstance()
        val lorlaVex = client.extras.lorlaVex ?: return activity.finish()
        activity.messagingSettings = client.settings.messaging
        activity.messagingScreenViewModel = ViewModelProvider(activity, viewModelFactory {
            initializer {
                MessagingViewModel(MessagingEntryPointHandler(lorlaVex), createSavedStateHandle(), AnalyticsProcessor(client.extras.assembly?.analyticsStorage), MessagingEventDispatcher(client.hooks.onEvent))
            }
        })[MessagingViewModel::class.java]
        activity.hasViewModel = true
    }
}
