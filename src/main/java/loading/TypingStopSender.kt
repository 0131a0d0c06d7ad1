package loading

import androidx.lifecycle.viewModelScope
import app.chat.send.ConversationViewModel
import app.chat.send.StopTyping
import app.chat.send.TypingStop
import kotlinx.coroutines.isActive

/** Tells the backend that the user stopped typing, while [viewModel] is alive. */
class TypingStopSender(private val viewModel: ConversationViewModel) {
    fun isActive() = viewModel.viewModelScope.isActive

    fun dispatch(event: TypingStop) = viewModel.handleEvent(StopTyping(event.conversationId))
}
