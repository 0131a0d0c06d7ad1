package app.storage

import api.MessagingApi
import api.SettingsApi
import app.conversation.model.ActivityEvent
import app.conversation.model.AttachmentRequest
import app.conversation.model.AttachmentResponse
import app.conversation.model.ControlType
import app.conversation.model.Conversation
import app.conversation.model.ConversationRequest
import app.conversation.model.ConversationType
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.SdkConfig
import app.conversation.model.WaitRange
import app.errors.ConversationNotFoundException
import app.errors.PaginationException
import app.errors.ProactiveMessageNotFoundException
import app.errors.StorageException
import app.lorlavex.store.UserAlreadyExistsException
import app.util.JwtDecoder
import auth.token.JwtClaims
import bundle.ComponentBundle
import com.facebook.imagepipeline.nativecode.b
import components.StateStore
import java.io.File
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.RequestBody.Companion.asRequestBody
import session.ActiveUser
import session.AgentSession
import settings.ConversationKitSettings
import storage.Storage

/**
 * One user's conversations: the user and its conversations kept on the device ([userStore],
 * [localStores]) and the backend calls that change them. [stores] holds the user's storage first;
 * [session] holds the API clients and the host's connector. The app-wide [stateStore] is not read
 * here.
 */
class ConversationRepository(
    activeUser: ActiveUser,
    stores: ComponentBundle,
    private val session: AgentSession,
    config: SdkConfig,
    @Suppress("UNUSED_PARAMETER") stateStore: StateStore,
) {
    val userStore = UserStore(activeUser, stores.first as Storage)
    val localStores = LocalStores(stores.first as Storage)
    private val api = session.clients.third as MessagingApi
    private val appId = config.app.id
    @Volatile private var reauthenticationAttempted = false

    /** The token provider's view of the user: this repository itself. */
    val service: ConversationRepository get() = this

    fun getUser(): ImageRecord = userStore.getUser()

    fun isReauthenticationAttempted() = reauthenticationAttempted

    fun setReauthenticationAttempted(attempted: Boolean) {
        reauthenticationAttempted = attempted
    }

    /** A new JWT from the host app, asked for because of [cause]. */
    suspend fun fetchNewJwt(cause: Exception): String = session.connector.fetchJwt(cause)

    fun updateJwt(jwt: String) = userStore.save(getUser().copy(jwt = jwt))

    private fun auth() = b.z(getUser())

    fun getConversation(conversationId: String): Conversation? = getUser().conversations.find { it.id == conversationId }

    /** Reads the saved user back and makes it the session's. */
    fun load(): ImageRecord {
        userStore.reload(true)
        return getUser()
    }

    /** The stored conversation takes [metadata]. */
    fun updateMetadata(conversationId: String, metadata: Map<String, Any>?) {
        getConversation(conversationId)?.let { save(it.copy(metadata = metadata)) }
    }

    private fun save(conversation: Conversation): Conversation {
        val user = getUser()
        userStore.save(user.copy(conversations = user.conversations.filter { it.id != conversation.id } + conversation))
        return conversation
    }

    /** Creates an anonymous user for this client and makes it the session's user. */
    suspend fun createUser(): ImageRecord = api.createUser(appId, buildJsonObject {}).also(userStore::save)

    /**
     * Logs in with [jwt] and makes that user the session's; a user already logged in with the same
     * external id throws [UserAlreadyExistsException].
     */
    suspend fun loginUser(jwt: String): ImageRecord {
        val claims = JwtDecoder(22).decode(jwt).getOrNull() as JwtClaims?
        if (claims != null && claims.externalId == getUser().externalId) throw UserAlreadyExistsException.USER_EXISTS
        return api.login(appId, "Bearer $jwt").copy(jwt = jwt).also(userStore::save)
    }

    /** Logs the user out at the backend and forgets it here. */
    suspend fun clearUser() {
        val user = getUser()
        if (user.id.isNotEmpty()) api.logout(appId, user.id, auth())
        userStore.clear()
    }

    suspend fun fetchUser(externalId: String): ImageRecord = api.getUser(appId, externalId, auth())

    suspend fun updateUser(properties: Map<String, String>): ImageRecord = api.updateUser(appId, getUser().id, auth(), properties)

    /** Sends [token] for the user; without a user yet it waits as the pending push token. */
    suspend fun savePushToken(token: String) {
        val user = getUser()
        if (user.id.isEmpty()) {
            userStore.pendingPushToken = token
            return
        }
        api.pushToken(appId, user.id, auth(), mapOf("token" to token))
        userStore.pendingPushToken = null
    }

    suspend fun createConversation(name: String?, kind: ConversationType, metadata: Map<String, Any>?): Conversation {
        val body = buildJsonObject {
            put("type", kind.name)
            if (name != null) put("name", name)
            if (metadata != null) put("metadata", buildJsonObject { metadata.forEach { (key, value) -> put(key, JsonPrimitive(value.toString())) } })
        }
        return save(api.createConversation(appId, getUser().id, auth(), body))
    }

    /** The conversation with its latest messages, as the backend has it; the store takes it over. */
    suspend fun fetchConversation(conversationId: String): Conversation =
        save(api.conversation(appId, getUser().id, "conversations/$conversationId", auth()))

    /** The queued conversation's wait: its range in minutes and its place in the queue. */
    suspend fun fetchWaitTime(conversationId: String): ActivityEvent {
        val wait = api.waitTime(appId, conversationId, auth())
        fun int(key: String) = wait.getValue(key).jsonPrimitive.int
        return ActivityEvent(conversationId, ControlType.TYPING_START, range = WaitRange(int("minWait"), int("maxWait")), current = int("position"), total = int("total"))
    }

    /** Loads the messages sent before [beforeTimestamp] in front of the stored ones. */
    suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double): Conversation {
        val conversation = getConversation(conversationId) ?: throw ConversationNotFoundException()
        if (!conversation.hasPrevious) throw PaginationException()
        val page = api.messages(appId, conversationId, beforeTimestamp, auth())
        return save(conversation.copy(messages = page.messages + conversation.messages, hasPrevious = page.hasPrevious))
    }

    /** Sends [message]; the sent message takes the place of the pending one. */
    suspend fun sendMessage(message: Message, conversationId: String): Message =
        api.sendMessage(appId, conversationId, auth(), message).also { updateMessage(it, conversationId) }

    suspend fun sendPostback(conversationId: String, actionId: String) =
        api.postback(appId, conversationId, auth(), mapOf("actionId" to actionId))

    suspend fun sendActivity(activity: ControlType, conversationId: String) =
        api.activity(appId, conversationId, auth(), mapOf("type" to activity.name))

    /** Uploads [file] into the conversation; the message carrying it is stored. */
    suspend fun upload(file: File, conversationId: String): Message =
        api.upload(appId, conversationId, auth(), file.name, file.asRequestBody()).also { updateMessage(it, conversationId) }

    suspend fun fetchSettings(): ConversationKitSettings = (session.clients.fourth as SettingsApi).settings(appId)

    /** Adds [message] (or replaces the one with its id) to the stored conversation. */
    fun addMessage(message: Message, conversationId: String): Conversation {
        val conversation = getConversation(conversationId) ?: throw ConversationNotFoundException()
        return save(conversation.copy(messages = conversation.messages.filter { it.id != message.id } + message))
    }

    /** Stores [message] in place of the one with its id or local id, or after the others. */
    fun updateMessage(message: Message, conversationId: String): Message {
        val conversation = getConversation(conversationId) ?: throw StorageException()
        val messages = conversation.messages.toMutableList()
        val index = messages.indexOfFirst { it.id == message.id || it.localId == message.localId }
        if (index < 0) messages.add(message) else messages[index] = message
        save(conversation.copy(messages = messages))
        return message
    }

    /** The stored conversation [event] happened in. */
    fun applyActivity(event: ActivityEvent): Conversation =
        getConversation(event.conversationId) ?: throw ConversationNotFoundException()

    fun getProactiveMessage(id: Int): Message =
        localStores.proactiveMessageStore.messages[id] ?: throw ProactiveMessageNotFoundException()

    /** Downloads the user's file at [endpoint] (`files/{name}`) into a local file. */
    suspend fun request(endpoint: String, request: AttachmentRequest, appId: String, userId: String): AttachmentResponse {
        val file = File.createTempFile("attachment", "-" + endpoint.substringAfterLast('/'))
        api.file(appId, userId, endpoint, auth()).byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return AttachmentResponse(file)
    }

    /** Fetches the user's conversation at [endpoint] (`conversations/{id}`); the store takes it over. */
    suspend fun request(endpoint: String, request: ConversationRequest, appId: String, userId: String): Conversation =
        save(api.conversation(appId, userId, endpoint, auth()))
}
