package app.lorlavex

import app.chat.ChatSession
import app.chat.CreateConversation
import app.chat.send.EventHandler
import app.conversation.model.ConversationType
import app.conversation.model.Conversation
import app.conversation.model.ConversationsPagination
import app.conversation.model.ImageRecord
import app.lorlavex.store.ConversationApi

/** A listener of the session's SDK events (and of the effects they come from). */
fun interface LorlaVexEventListener : (Any?) -> Unit

/** The outcome of a conversation-kit call. */
sealed class LorlaVexResult<out T> {
    data class Success<T>(val value: T) : LorlaVexResult<T>()

    data class Failure(val cause: Throwable) : LorlaVexResult<Nothing>()
}

/**
 * The conversation kit the messaging screens use: the conversation [api] of the user's [session],
 * whose event bus its listeners are added to.
 */
class LorlaVex(val api: ConversationApi, private val session: ChatSession) {
    private val eventDispatcher = session.eventDispatcher

    fun addEventListener(listener: LorlaVexEventListener) = eventDispatcher.listeners.addIfAbsent(listener)

    fun removeEventListener(listener: LorlaVexEventListener) = eventDispatcher.listeners.remove(listener)

    fun addEventHandler(handler: EventHandler) = api.registerListener(handler)

    fun deleteEventHandler(handler: EventHandler) = api.unregisterListener(handler)

    suspend fun getCurrentUser(): ImageRecord? = api.getCurrentUser()

    /** The user's conversations; a session without a user fails. */
    suspend fun getConversations(): LorlaVexResult<ConversationsPagination> =
        getCurrentUser()?.let { LorlaVexResult.Success(ConversationsPagination(it.conversations, false)) }
            ?: LorlaVexResult.Failure(IllegalStateException("No user session"))

    @Suppress("UNCHECKED_CAST")
    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): LorlaVexResult<Conversation> =
        (api.loadMoreMessages(conversationId, beforeTimestamp) as Result<Any?>).toLorlaVex()

    /** Starts a new conversation of the user. */
    @Suppress("UNCHECKED_CAST")
    suspend fun createConversation(): LorlaVexResult<Conversation> =
        (session.dispatch(CreateConversation(null, ConversationType.PERSONAL, null)) as Result<Any?>).toLorlaVex()

    @Suppress("UNCHECKED_CAST")
    private fun <T> Result<Any?>.toLorlaVex(): LorlaVexResult<T> =
        fold({ LorlaVexResult.Success(it as T) }, { LorlaVexResult.Failure(it) })
}
