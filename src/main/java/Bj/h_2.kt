package Bj

import app.chat.send.ChatEventCollector
import app.chat.send.ConversationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** R8's merged suspend lambda of the conversation fragment. Kind 8, the scroll job: each new message scrolls the log to it. */
class h_2(private val fragment: ConversationFragment, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.conversationViewModel.uiStateFlow.map { it.messageLog.size }.distinctUntilChanged()
            .collect { ChatEventCollector<Any?>(0, fragment).emit(T_2) }
    }
}
