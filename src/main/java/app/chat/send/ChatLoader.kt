package app.chat.send

import kotlinx.coroutines.CoroutineScope

/** R8's merged suspend lambda of the conversation fragment; kind 6 loads the conversation again. */
internal class ChatLoader(private val fragment: ConversationFragment, completion: Any?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.conversationViewModel.handleEvent(RetryLoadConversation)
}
