/*
 * Keeps one realtime connection for a user. connect opens an OkHttp socket and suspends. The
 * listener subscribes when the socket opens, and resumes connect on the subscribe reply, a close
 * or a failure. Frames on the user's channel are decoded into actions and pushed to events. state
 * and socket are shared between the listener callbacks, connect and disconnect.
 */
package app.faye

import app.chat.ActivityEventReceived
import app.chat.ConversationAction
import app.chat.ConversationRemoved
import app.chat.ConversationUpdate
import app.chat.ReceiveMessage
import app.conversation.model.ActivityEvent
import app.conversation.model.ControlType
import app.conversation.model.ConversationStatus
import app.conversation.model.Message
import app.core.ConnectionStatus
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import session.ActiveUser

/**
 * The realtime connection of one user's session: a socket at [url] that subscribes to the user's
 * channel (`/appusers/{id}`) and turns the messages, activities and conversation removals and
 * updates pushed on it into [events] (ReceiveMessage, ActivityEventReceived, ConversationRemoved
 * and ConversationUpdate actions). [state] says whether it is up; [connectJob] is the running connect.
 */
class FayeConnection(
    private val client: OkHttpClient,
    private val url: String,
    private val json: Json,
    private val user: ActiveUser,
    val scope: CoroutineScope,
) {
    /**
     * Only a successful subscribe reply sets CONNECTED_REALTIME. A close, a failure or disconnect
     * sets it back to DISCONNECTED.
     */
    val state = MutableStateFlow(ConnectionStatus.DISCONNECTED)
    /**
     * tryEmit never suspends the socket thread. When there is no collector, or the 64-slot buffer
     * is full, the action is dropped.
     */
    val events = MutableSharedFlow<ConversationAction>(extraBufferCapacity = 64)
    /**
     * ConnectBlock stores the job of the coroutine that runs connect here.
     */
    @Volatile var connectJob: Job? = null
    /**
     * Holds the socket of the latest connect; disconnect closes it and clears it.
     */
    @Volatile private var socket: WebSocket? = null

    /** Opens the socket and subscribes; returns once the subscription is confirmed or the socket failed. */
    suspend fun connect() = suspendCancellableCoroutine { continuation ->
        val channel = "/appusers/" + user.user.id
        // The callbacks run on OkHttp's threads. Every path resumes only while the continuation is
        // active, so the first of subscribe reply, close or failure ends connect.
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // For user id u1 this sends
                // {"channel":"/meta/subscribe","subscription":"/appusers/u1"}.
                webSocket.send(buildJsonObject { put("channel", "/meta/subscribe"); put("subscription", channel) }.toString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = json.parseToJsonElement(text).jsonObject
                // Frames on any other channel match no branch and are ignored.
                when (frame["channel"]?.jsonPrimitive?.content) {
                    "/meta/subscribe" -> {
                        // A refused subscription leaves the connection down.
                        if (frame["successful"]?.jsonPrimitive?.boolean == true) {
                            state.value = ConnectionStatus.CONNECTED_REALTIME
                        } else {
                            webSocket.close(1000, null)
                        }
                        // connect returns after the reply whether or not the subscription
                        // succeeded; callers learn which from state.
                        if (continuation.isActive) continuation.resume(Unit)
                    }
                    channel -> {
                        // getValue throws NoSuchElementException when data or conversationId is
                        // absent.
                        val data = frame.getValue("data").jsonObject
                        val conversationId = data.getValue("conversationId").jsonPrimitive.content
                        // Unknown types are ignored. Activity names must match a ControlType
                        // constant exactly. A status is uppercased before valueOf, so "closed" is
                        // looked up as "CLOSED".
                        when (data["type"]?.jsonPrimitive?.content) {
                            "message" -> {
                                val message = json.decodeFromJsonElement(Message.serializer(), data.getValue("message"))
                                events.tryEmit(ReceiveMessage(conversationId, message))
                            }
                            "activity" -> events.tryEmit(ActivityEventReceived(ActivityEvent(conversationId, ControlType.valueOf(data.getValue("activity").jsonPrimitive.content), data["name"]?.jsonPrimitive?.content)))
                            "conversation:removed" -> events.tryEmit(ConversationRemoved(conversationId))
                            "conversation:update" -> events.tryEmit(ConversationUpdate(conversationId, ConversationStatus.valueOf(data.getValue("status").jsonPrimitive.content.uppercase()), null))
                        }
                    }
                }
            }

            // A close that comes before the subscribe reply still lets connect return.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                state.value = ConnectionStatus.DISCONNECTED
                if (continuation.isActive) continuation.resume(Unit)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                state.value = ConnectionStatus.DISCONNECTED
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        // newWebSocket returns at once and connects in the background; the listener's callbacks
        // may fire later.
        val opened = client.newWebSocket(Request.Builder().url(url).build(), listener)
        socket = opened
        // Cancelling the coroutine that is running connect, for example through connectJob,
        // cancels the socket.
        continuation.invokeOnCancellation { opened.cancel() }
    }

    /**
     * Sets DISCONNECTED at once instead of waiting for onClosed. It does not cancel connectJob.
     */
    fun disconnect() {
        socket?.close(1000, null)
        socket = null
        state.value = ConnectionStatus.DISCONNECTED
    }
}
