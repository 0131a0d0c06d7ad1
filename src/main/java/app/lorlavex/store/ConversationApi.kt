package app.lorlavex.store

import app.chat.send.EventHandler
import app.conversation.model.ControlType
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.SdkConfig
import app.conversation.model.SendMode
import app.events.EventBus
import kotlinx.coroutines.flow.StateFlow

/**
 * Methods returning Object are suspending calls. Their last parameter is the continuation that
 * receives the result, and the continuation types differ from method to method.
 */
interface ConversationApi {
    suspend fun fetchHistory(message: Message, conversationId: String): Any?

    suspend fun updateUser(mode: SendMode)

    suspend fun renderItem(index: Int): Any?

    suspend fun fetchConfig(): Any?

    suspend fun setTypingState(value: Int, enabled: Boolean): Any?

    suspend fun handleEvent(eventId: Int)

    /**
     * The three accessors getConversationSettings, getNewProactiveMessage and getUserStore return
     * directly and take no continuation.
     */
    fun getSettings(): SdkConfig

    suspend fun resolveUser(): Any?

    fun getAccountStore(): StateFlow<DisconnectReason>

    fun getEventBus(): EventBus

    fun invalidate()

    suspend fun refreshToken()

    /**
     * id is a boxed Integer, so null is a legal argument here.
     */
    suspend fun loadLocale(locale: Int?): Any?

    suspend fun sendPayload(controlType: ControlType, conversationId: String)

    suspend fun syncState()

    suspend fun sendMessage(conversationId: String, message: Message)

    suspend fun sendTyping(jwt: String): Any?

    suspend fun registerDevice(deviceId: Int?, token: String): Any?

    suspend fun fetchTranslation(text: String)

    suspend fun updateProfile(conversationId: String, actionId: String): Any?

    suspend fun uploadFile(conversationId: String): Any?

    suspend fun deleteMessage(conversationId: String): Any?

    suspend fun createConversation(conversationId: String, authToken: String, brandName: String)

    fun setConfig(event: ProactiveMessageStatusChanged)

    suspend fun getConversations(): ImageRecord?

    suspend fun logout(): Any?

    suspend fun trackEvent(conversationId: String, beforeTimestamp: Double): Any?

    fun registerListener(listener: EventHandler)

    fun unregisterListener(listener: EventHandler)

    suspend fun markRead(size: Int?): Any?
}
