package jobs

import app.chat.send.ConversationScreenHandler
import app.chat.send.ConversationViewModel
import app.chat.send.ScreenEventCollector
import app.chat.send.TypingStarted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import loading.TypingStopSender

/**
 * Kind 4: once the screen's conversation is known, each pause in the user's typing becomes a
 * TypingStop (ScreenEventCollector kind 1).
 */
class ConversationSetupJob(
    private val viewModel: ConversationViewModel,
    private val handler: ConversationScreenHandler,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversationId = viewModel.awaitConversationId()
        viewModel.conversationTypingEvents.flow.map { it is TypingStarted }
            .collect(ScreenEventCollector(1, TypingStopSender(viewModel), conversationId))
    }
}
