package jobs

import app.chat.send.ConversationScreenHandler
import app.chat.send.ConversationScreenStatus
import app.chat.send.ConversationViewModel
import app.chat.send.MarkAsRead
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/** Kind 4: once the screen's conversation has loaded, marks it read. */
class ConversationSetupJob(
    private val viewModel: ConversationViewModel,
    private val handler: ConversationScreenHandler,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.uiStateFlow.first { it.status == ConversationScreenStatus.SUCCESS }
        viewModel.handleEvent(MarkAsRead)
    }
}
