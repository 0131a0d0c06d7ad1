package messaging.state

import app.lorlavex.LorlaVex
import messaging.ConversationsListScreen
import messaging.MessagingScreen
import messaging.NewConversation
import messaging.screen.ConversationListScreenResult
import messaging.screen.ConversationScreenResult
import messaging.screen.LaunchFailure
import messaging.screen.LaunchResult
import messaging.screen.OtherScreenResult

/** What the messaging activity shows: nothing yet, a screen being resolved, or a resolved one. */
internal interface FragmentState {
    object Placeholder : FragmentState

    object Pending : FragmentState
}

/** A screen the messaging activity can show. */
internal interface FragmentScreen {
    interface Resolved : FragmentScreen
}

/**
 * One conversation ([conversationId] null: a new one when [startNew], else the latest), opened from
 * [notificationId] if any; [navigationLogic] is the messaging screen it was resolved from, as JSON.
 */
internal data class ConversationScreen(
    val conversationId: String?,
    val notificationId: Int?,
    val startNew: Boolean = false,
    val navigationLogic: String? = null,
) : FragmentScreen.Resolved

internal object ConversationsListFragmentScreen : FragmentScreen.Resolved

/** What the messaging activity asks of its view model. */
internal interface ScreenAction

/** Show the screen saved in the state again. */
internal object PersistScreenState : ScreenAction

/** The notification's screen was left: forget the notification. */
internal object ClearNotification : ScreenAction

/** Resolves a messaging screen to what to show, through the user's session [lorlaVex]. */
internal class MessagingEntryPointHandler(private val lorlaVex: LorlaVex) {
    /**
     * The list stays the list; a new conversation opens one; the others open the user's latest
     * conversation (a new one when there is none). A session that can't be read gives the failure.
     */
    suspend fun resolveScreenToState(screen: MessagingScreen, onResolved: (FragmentState) -> Unit) {
        val state: FragmentState = when (screen) {
            is ConversationsListScreen -> Success(ConversationsListFragmentScreen)
            is NewConversation -> Success(ConversationScreen(null, null, startNew = true))
            else -> try {
                val user = lorlaVex.getCurrentUser() ?: throw IllegalStateException("No user session")
                Success(ConversationScreen(user.conversations.lastOrNull()?.id, null))
            } catch (e: Exception) {
                Success(FailedResolvedFragmentScreen(e))
            }
        }
        onResolved(state)
    }

    /** Resolves [request] (BackgroundTaskLambda kind 3): its screen, or the failure it met. */
    suspend fun resolve(request: MessagingScreen): LaunchResult {
        var state: FragmentState? = null
        resolveScreenToState(request) { state = it }
        return when (val screen = (state as Success).screen) {
            is FailedResolvedFragmentScreen -> LaunchFailure(screen.error)
            is ConversationScreen -> ConversationScreenResult(screen)
            ConversationsListFragmentScreen -> ConversationListScreenResult
            else -> OtherScreenResult(screen)
        }
    }
}
