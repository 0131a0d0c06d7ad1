/*
 * Declares the conversation backend that LorlaVex forwards to: suspend calls that send messages,
 * postbacks, payloads and typing state, manage the user, token and locale, and load conversations,
 * messages and transcripts, next to plain accessors and listener registration. Many calls return
 * Any?, so each caller casts the value itself; LorlaVex, for one, treats loadMoreMessages' value
 * as a Result and folds it into a LorlaVexResult.
 */
package app.lorlavex.store

import app.chat.send.EventHandler
import app.conversation.model.ControlType
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.SdkConfig
import app.conversation.model.SendMode
import app.events.EventBus
import kotlinx.coroutines.flow.StateFlow

interface ConversationApi {
    suspend fun sendMessage(message: Message, conversationId: String): Any?

    suspend fun setVisitType(mode: SendMode)

    suspend fun renderItem(index: Int): Any?

    suspend fun fetchConfig(): Any?

    suspend fun setTypingState(value: Int, enabled: Boolean): Any?

    suspend fun handleEvent(eventId: Int)

    /**
     * The three accessors getSettings, getConnectionState and getEventBus return
     * directly and take no continuation.
     */
    fun getSettings(): SdkConfig

    suspend fun createUser(): Any?

    fun getConnectionState(): StateFlow<DisconnectReason>

    fun getEventBus(): EventBus

    fun invalidate()

    suspend fun refreshToken()

    suspend fun loadLocale(locale: Int?): Any?

    suspend fun sendPayload(controlType: ControlType, conversationId: String)

    suspend fun syncState()

    suspend fun downloadAttachment(conversationId: String, message: Message)

    suspend fun loginUser(jwt: String): Any?

    suspend fun sendProactiveMessageReferral(proactiveMessageId: Int?, conversationId: String): Any?

    suspend fun updateAppUserLocale(deviceLocale: String)

    suspend fun sendPostback(conversationId: String, actionId: String): Any?

    suspend fun getWaitTimeForConversation(conversationId: String): Any?

    suspend fun getConversation(conversationId: String): Any?

    suspend fun downloadTranscript(conversationId: String, authToken: String, brandName: String)

    fun dispatchProactiveMessageStatus(event: ProactiveMessageStatusChanged)

    /**
     * LorlaVex.getConversations builds its page from this user's conversations and returns a
     * Failure ("No user session") when this gives null.
     */
    suspend fun getCurrentUser(): ImageRecord?

    suspend fun logout(): Any?

    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): Any?

    fun registerListener(listener: EventHandler)

    /**
     * LorlaVex.deleteEventHandler calls this to drop a handler that addEventHandler registered
     * through registerListener.
     */
    fun unregisterListener(listener: EventHandler)

    suspend fun markRead(size: Int?): Any?
}
