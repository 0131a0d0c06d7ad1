package app.actions

import app.chat.ConversationSyncer
import app.chat.CreateUserResult
import app.chat.LoadMoreMessages
import app.chat.LoadMoreMessagesResult
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository
import kotlin.coroutines.Continuation

/**
 * R8's merged request lambda: kind 4 creates an anonymous user (the result carries the push token
 * still waiting to be sent), kind 5 loads the messages before the action's timestamp.
 */
class ActionBlock(
    private val syncer: ConversationSyncer,
    private val action: Any,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = syncer.storage as ConversationRepository
        return when (kind) {
            4 -> CreateUserResult(SuccessResult(repository.createUser()), repository.userStore.pendingPushToken)
            else -> {
                val load = action as LoadMoreMessages
                val conversation = repository.loadMoreMessages(load.conversationId, load.beforeTimestamp)
                LoadMoreMessagesResult(load.conversationId, conversation, load.beforeTimestamp, SuccessResult(conversation))
            }
        }
    }
}
