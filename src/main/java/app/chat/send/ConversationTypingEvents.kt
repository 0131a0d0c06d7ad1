package app.chat.send

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Turns the user's typing in the composer into typing events: the first keystroke of
 * [conversationId] gives TypingStarted, and a pause of [pauseMillis] gives TypingStopped. [flow]
 * carries them; [getContentBlocks] is the loop that watches the keystrokes.
 */
class ConversationTypingEvents(private val pauseMillis: Long = 5_000) {
    val flow = MutableSharedFlow<TypingEvent>(extraBufferCapacity = 16)
    private val keystrokes = Channel<String>(Channel.CONFLATED)

    /** The typing events, as the typing pipeline collects them. */
    val state get() = flow

    /** The user typed in the composer of [conversationId]. */
    fun onTyping(conversationId: String) {
        keystrokes.trySend(conversationId)
    }

    suspend fun getContentBlocks() {
        while (true) {
            val conversationId = keystrokes.receive()
            flow.emit(TypingStarted(conversationId))
            while (withTimeoutOrNull(pauseMillis) { keystrokes.receive() } != null) Unit
            flow.emit(TypingStopped(conversationId))
        }
    }
}
