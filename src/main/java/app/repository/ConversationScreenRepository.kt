package app.repository

import attachments.AttachmentStore
import app.chat.send.PostbackButtonClicked
import app.chat.send.PostbackStatus
import app.chat.send.ProactiveParams
import app.chat.send.ResendFailedMessage
import app.chat.send.SendFormResponse
import app.chat.send.SessionEntry
import app.chat.send.StartTyping
import app.chat.send.StopTyping
import app.conversation.model.ControlType
import app.conversation.model.Conversation
import app.conversation.model.FormResponseContent
import app.conversation.model.Message
import app.conversation.model.TextContent
import app.lorlavex.LorlaVex
import app.lorlavex.LorlaVexResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import messaging.MessagingScreen
import messaging.NewConversation
import messaging.cache.MessagingUIPersistence
import messaging.cache.StoredForm
import forms.DisplayedField
import storage.Storage

/**
 * What the conversation screen does through the user's session ([lorlaVex]); each conversation's
 * composer text and form answers are kept in the SDK's [storage], so they are there when the conversation opens again.
 */
class ConversationScreenRepository(val lorlaVex: LorlaVex, private val storage: Storage) {
    /** Uploads the conversation's file attachments. */
    val store = AttachmentStore(this)

    val conversationApi get() = lorlaVex.api
    val proactiveParams = ProactiveParams()
    var userAccessRevoked = false

    /** The user of the session, once it is there. */
    val flow = flow<SessionEntry> { lorlaVex.getCurrentUser()?.let { emit(it) } }

    /** Postback buttons whose state changed: their id and new state. */
    val postbackStatus = MutableSharedFlow<Pair<String?, PostbackStatus>>(extraBufferCapacity = 16)

    /**
     * The conversation [conversationId], else a new one when asked for ([startNew] or a
     * NewConversation screen) or when the user has none, else the user's latest. A user not yet
     * created is created first. A proactive message's referral is sent for the conversation opened.
     */
    suspend fun getOrCreateConversation(conversationId: String?, navigation: MessagingScreen?, startNew: Boolean): Conversation {
        if (lorlaVex.getCurrentUser()?.id.isNullOrEmpty()) conversationApi.createUser()
        val conversations = lorlaVex.getCurrentUser()?.conversations.orEmpty()
        val conversation = when {
            conversationId != null -> getConversation(conversationId)
            startNew || navigation is NewConversation || conversations.isEmpty() -> lorlaVex.createConversation().valueOrThrow()
            else -> conversations.last()
        }
        proactiveParams.referralNotificationId?.let { conversationApi.sendProactiveMessageReferral(it, conversation.id) }
        return conversation
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun getConversation(conversationId: String): Conversation =
        (conversationApi.getConversation(conversationId) as Result<Any?>).getOrThrow() as Conversation

    /** Fetches the conversation again; its update reaches the listeners. */
    suspend fun observeConversation(conversationId: String) {
        conversationApi.getConversation(conversationId)
    }

    fun getComposerText(conversationId: String) = uiPersistence(conversationId).composerText

    fun persistComposerText(conversationId: String, text: String) {
        storage.set(UI_PERSISTENCE + conversationId, uiPersistence(conversationId).copy(composerText = text), MessagingUIPersistence::class.java)
    }

    fun getForms(conversationId: String): Map<String, Any?> = uiPersistence(conversationId).forms

    /** Keeps [field]'s answer with the form [formId]'s others, by the field's index. */
    fun persistFormField(conversationId: String, formId: String, field: DisplayedField) {
        val persistence = uiPersistence(conversationId)
        val form = persistence.forms[formId] ?: StoredForm(formId)
        val forms = persistence.forms + (formId to form.copy(fields = form.fields + (field.index.toString() to field.value.orEmpty())))
        storage.set(UI_PERSISTENCE + conversationId, persistence.copy(forms = forms), MessagingUIPersistence::class.java)
    }

    private fun uiPersistence(conversationId: String) =
        storage.get(UI_PERSISTENCE + conversationId, MessagingUIPersistence::class.java) ?: MessagingUIPersistence(conversationId)

    suspend fun getCurrentUserId(): String? = lorlaVex.getCurrentUser()?.id

    suspend fun hasSingleConversation() = lorlaVex.getCurrentUser()?.conversations?.size == 1

    suspend fun sendMessage(message: Message, conversationId: String) {
        conversationApi.sendMessage(message, conversationId)
    }

    suspend fun resendMessage(action: ResendFailedMessage, conversationId: String) = sendMessage(action.failedMessage, conversationId)

    suspend fun sendFormResponse(action: SendFormResponse, conversationId: String) =
        sendMessage(Message.create(FormResponseContent(action.fields.map { it.toString() })), conversationId)

    suspend fun sendReply(text: String, conversationId: String) = sendMessage(Message.create(TextContent(text)), conversationId)

    suspend fun startTyping(action: StartTyping, conversationId: String) = conversationApi.sendPayload(ControlType.TYPING_START, conversationId)

    suspend fun stopTyping(action: StopTyping, conversationId: String) = conversationApi.sendPayload(ControlType.TYPING_STOP, conversationId)

    suspend fun markAsRead(conversationId: String) = conversationApi.sendPayload(ControlType.CONVERSATION_READ, conversationId)

    suspend fun sendPostback(action: PostbackButtonClicked, postbackId: String) {
        conversationApi.sendPostback(action.conversationId, postbackId)
    }

    suspend fun updatePostbackStatus(postbackId: String?, status: PostbackStatus, actionName: String) {
        postbackStatus.emit(postbackId to status)
    }

    private companion object {
        const val UI_PERSISTENCE = "MESSAGING_UI_PERSISTENCE_"
    }

    private fun <T> LorlaVexResult<T>.valueOrThrow(): T = when (this) {
        is LorlaVexResult.Success -> value
        is LorlaVexResult.Failure -> throw cause
    }
}
