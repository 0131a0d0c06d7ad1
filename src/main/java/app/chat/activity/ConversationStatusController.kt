package app.chat.activity

import app.chat.activity.state.ConversationActivityState
import app.chat.activity.state.IdleState
import app.chat.activity.state.QueuedState
import app.lorlavex.store.ConversationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The typing and queue status of the conversation [conversationId]: typing goes back to idle after
 * [resetDelayMillis] unless typing goes on; a queued conversation's position is loaded through [api].
 */
class ConversationStatusController(
    val coroutineScope: CoroutineScope,
    val conversationId: String,
    private val api: ConversationApi,
    private val resetDelayMillis: Long = 10_000,
) {
    val state = MutableStateFlow<ConversationActivityState>(IdleState)
    private var resetJob: Job? = null

    /** The queue state from the wait range (minutes) and the place in the queue. */
    fun createState(maxWait: Int?, minWait: Int?, position: Int, total: Int) = QueuedState(maxWait, minWait, position, total)

    fun scheduleReset() {
        resetJob?.cancel()
        resetJob = coroutineScope.launch {
            delay(resetDelayMillis)
            state.value = IdleState
        }
    }

    fun cancelReset() {
        resetJob?.cancel()
        resetJob = null
    }

    /** Asks for the wait time of the queued conversation; the answer comes back as an activity event. */
    suspend fun loadQueuePosition() {
        api.getWaitTimeForConversation(conversationId)
    }

    /** Without a connection the status can't be kept up, so it goes idle. */
    fun handleDisconnected() {
        cancelReset()
        state.value = IdleState
    }

    fun clear() {
        cancelReset()
    }
}
