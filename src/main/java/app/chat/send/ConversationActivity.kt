package app.chat.send

import app.chat.listener.MessagingEventDispatcher
import app.chat.connection.ConnectionError
import app.lorlavex.LorlaVex
import app.lorlavex.LorlaVexEventListener
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.store.DisconnectReason
import app.repository.ConversationScreenRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The open conversation's typing (SuspendBlocks calls it chatState): typing requests and the
 * composer's typing events ([repository]'s state) become [actions], which ScreenBlocks kind 2 sends
 * for the conversation through [screenRepository], in [scope].
 */
class ConversationActivity(val scope: CoroutineScope, val repository: ConversationTypingEvents, val screenRepository: ConversationScreenRepository) {
    val actions = Channel<Any>(Channel.UNLIMITED)
}

data class StartTypingRequest(val conversationId: String)

data class StopTypingRequest(val conversationId: String)

data class StartTypingAction(val conversationId: String)

data class StopTypingAction(val conversationId: String)

/** A conversation's activity to send (a read receipt), under the name the screen's jobs use. */
typealias TypingStart = SendActivityData

typealias ViewModelCollectors = ChatStateCollector

/**
 * Tells the screen of a lost realtime connection: while [isEnabled], its [listener] turns each
 * disconnection into a ConnectionError on [events].
 */
class ConnectionObserver(val lorlaVex: LorlaVex, private val enabled: Boolean = true) {
    var conversationId: String? = null
    val events = MutableSharedFlow<ConnectionError>(extraBufferCapacity = 8)
    val listener = LorlaVexEventListener { event ->
        if (event is ConnectionStatusChanged && event.connectionStatus == DisconnectReason.DISCONNECTED) {
            events.tryEmit(ConnectionError(IllegalStateException("Realtime connection of $conversationId lost")))
        }
    }

    fun isEnabled() = enabled
}

/** Tells the host app which conversation this client has open. */
class ConversationNotifier(private val dispatcher: MessagingEventDispatcher) {
    fun report(conversationId: String, clientId: String?) = dispatcher.onEvent(ConversationViewed(conversationId, clientId))
}

/** The host event of a conversation opened on this client. */
data class ConversationViewed(val conversationId: String, val clientId: String?)

/** R8's merged fragment block; kind 0 waits for the fragment's conversation to load. */
class FragmentBlocks(private val fragment: ConversationFragment, private val kind: Int) {
    suspend fun invoke(scope: CoroutineScope) = fragment.conversationViewModel.awaitLoadedState()
}
