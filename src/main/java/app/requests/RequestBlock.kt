package app.requests

import app.chat.ConversationSyncer
import app.chat.GetConversation
import app.chat.GetConversationResult
import app.chat.MessageUpdatedResult
import app.chat.RefreshConversation
import app.chat.RefreshConversationResult
import app.chat.SendActivityData
import app.chat.SendActivityResult
import app.chat.SendMessage
import app.chat.SendPostbackAction
import app.chat.SendPostbackResult
import app.chat.SetUserProperties
import app.chat.SetUserPropertiesResult
import app.chat.UserDataResult
import app.conversation.model.FailedStatus
import app.conversation.model.PendingMessage
import app.http.RequestFailedException
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository
import kotlin.coroutines.Continuation

/**
 * R8's merged request lambda: each [kind] sends one request through [syncer]'s repository with
 * [argument] and gives its effect. 7 fetches the user with an external id, 8 a conversation, 9 sends
 * a postback, 10 refreshes a conversation, 11 sends an activity, 12 sets the user's properties, 13
 * sends a message (stored pending, then as sent or failed).
 */
class RequestBlock(
    private val syncer: ConversationSyncer,
    private val argument: Any?,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val repository = syncer.storage as ConversationRepository
        return when (kind) {
            7 -> UserDataResult(SuccessResult(repository.fetchUser(argument as String)))
            8 -> GetConversationResult(SuccessResult(repository.fetchConversation((argument as GetConversation).conversationId)), false)
            9 -> {
                val action = argument as SendPostbackAction
                repository.sendPostback(action.conversationId, action.actionId)
                SendPostbackResult(SuccessResult(action.actionId))
            }
            10 -> RefreshConversationResult(SuccessResult(repository.fetchConversation((argument as RefreshConversation).conversationId)))
            11 -> {
                val action = argument as SendActivityData
                repository.sendActivity(action.activityData, action.conversationId)
                SendActivityResult(SuccessResult(action.activityData))
            }
            12 -> SetUserPropertiesResult(SuccessResult(repository.updateUser((argument as SetUserProperties).properties)))
            else -> {
                val action = argument as SendMessage
                val message = repository.updateMessage(action.message.copy(status = PendingMessage()), action.conversationId)
                try {
                    MessageUpdatedResult(repository.sendMessage(message, action.conversationId))
                } catch (e: RequestFailedException) {
                    // 401 and 403 go on to the executor's token handling.
                    if (e.statusCode == 401 || e.statusCode == 403) throw e
                    MessageUpdatedResult(repository.updateMessage(message.copy(status = FailedStatus()), action.conversationId))
                }
            }
        }
    }
}
