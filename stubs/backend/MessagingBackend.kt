// Stand-in: the messaging backend (HTTP API, settings API, transcript download, help-centre articles and realtime socket) as a server on localhost that keeps users, conversations, messages, files, articles and apps' messaging settings in memory.
package backend

import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * Answers the calls of the SDK's MessagingApi and SettingsApi and serves the realtime socket at
 * `/faye`. Users authenticate with a JWT (Bearer; an expired one gets 401, a revoked user 403) or,
 * when anonymous, with their session token (Basic `id:token`). The test side plays the other
 * parties: the host's identity service ([issueJwt]) and the business ([sendAsBusiness]).
 */
class MessagingBackend : Dispatcher() {
    class User(val id: String, val externalId: String?, val sessionToken: String?) {
        @Volatile var revoked = false
        @Volatile var pushToken: String? = null
        val properties = ConcurrentHashMap<String, String>()
    }

    class Conversation(val id: String, val userId: String, val name: String?) {
        val messages = CopyOnWriteArrayList<JsonObject>()
        /** The queue status ("queued", "assigned"), and while queued the wait it answers: min and max minutes, position, total. */
        @Volatile var status: String? = null
        @Volatile var wait = listOf(0, 0, 0, 0)
    }

    /** A help-centre article in [locale]: its [title], its [body] (HTML) and its attachments' file names. */
    class Article(val id: Long, val locale: String, val title: String, val body: String, val attachments: List<String>)

    /**
     * Every store below lives only in this process's memory, unlike the real service, so stopping
     * the server loses all users, conversations, files, articles and settings.
     */
    private val server = MockWebServer().also { it.dispatcher = this }
    private val json = Json
    private val ids = AtomicInteger()
    private var clock = 0.0
    val users = ConcurrentHashMap<String, User>()
    val conversations = ConcurrentHashMap<String, Conversation>()
    val files = ConcurrentHashMap<String, ByteArray>()
    val postbacks = CopyOnWriteArrayList<Pair<String, String>>()
    val activities = CopyOnWriteArrayList<Pair<String, String>>()
    private val sockets = ConcurrentHashMap<String, WebSocket>()
    val articles = ConcurrentHashMap<String, Article>()
    /** Each app's messaging settings (title, isMultiConvoEnabled ...) by app id, served with the app's id. */
    val messagingSettings = ConcurrentHashMap<String, JsonObject>()

    /** How many messages a conversation or a page of older ones holds at most. */
    @Volatile var pageSize = 10
    /** How many of the next message requests (send or load) fail with 500, as a backend in trouble does. */
    @Volatile var failingMessageRequests = 0

    val baseUrl: String get() = server.url("/").toString()
    val realtimeUrl: String get() = server.url("/faye").toString()

    fun start() = server.start()

    fun stop() = server.shutdown()

    fun isSubscribed(userId: String) = sockets.containsKey(userId)

    /** A JWT for [externalId] expiring at [exp] (epoch seconds), as the host's identity service makes one. */
    fun issueJwt(externalId: String, exp: Long): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val payload = buildJsonObject { put("external_id", externalId); put("exp", exp) }.toString()
        // Unlike a token from a real identity service, this one is not signed: its header names
        // alg none and its third segment is fixed text.
        return encoder.encodeToString("""{"alg":"none"}""".toByteArray()) + "." + encoder.encodeToString(payload.toByteArray()) + ".sig"
    }

    fun addUser(externalId: String?): User {
        val user = User("u" + ids.incrementAndGet(), externalId, if (externalId == null) "t" + ids.incrementAndGet() else null)
        users[user.id] = user
        return user
    }

    /** Publishes an article in the help centre; gives its URL, as a message links it. */
    fun addArticle(locale: String, title: String, body: String, vararg attachments: String): String {
        val article = Article(ids.incrementAndGet().toLong(), locale, title, body, attachments.toList())
        articles["$locale/${article.id}"] = article
        return baseUrl + "hc/$locale/articles/${article.id}-" + title.replace(' ', '-')
    }

    fun addConversation(userId: String, name: String? = null): Conversation {
        val conversation = Conversation("c" + ids.incrementAndGet(), userId, name)
        conversations[conversation.id] = conversation
        return conversation
    }

    /** The business writes [text] in the conversation (as agent [agentId] when given); the user's socket gets it. */
    fun sendAsBusiness(conversationId: String, text: String, agentId: String? = null): JsonObject =
        sendAsBusiness(conversationId, buildJsonObject { put("type", "text"); put("text", text) }, agentId)

    /** The business writes a message of [content] (an image, a file, a carousel ...), as [sendAsBusiness] a text. */
    fun sendAsBusiness(conversationId: String, content: JsonObject, agentId: String? = null): JsonObject {
        val conversation = conversations.getValue(conversationId)
        val message = stamp(buildJsonObject {
            put("author", buildJsonObject { put("displayName", if (agentId != null) "Agent" else "Bot"); put("avatarUrl", JsonNull) })
            put("status", buildJsonObject { put("type", "pending"); put("statusType", "PENDING") })
            put("created", JsonNull)
            put("content", content)
            put("metadata", if (agentId != null) buildJsonObject { put("__zendesk_msg.agent.id", agentId) } else JsonNull)
            put("sourceId", JsonNull)
            put("localId", "b" + ids.incrementAndGet())
        })
        conversation.messages.add(message)
        sockets[conversation.userId]?.send(
            buildJsonObject {
                put("channel", "/appusers/" + conversation.userId)
                put("data", buildJsonObject { put("type", "message"); put("conversationId", conversationId); put("message", message) })
            }.toString()
        )
        return message
    }

    /** The conversation's queue [status] changes; the user's socket is told (its wait time is asked for apart). */
    fun updateStatus(conversationId: String, status: String) {
        conversations.getValue(conversationId).status = status
        push(conversationId) { put("type", "conversation:update"); put("status", "active") }
    }

    /** The conversation is removed; the user's socket is told. */
    fun removeConversation(conversationId: String) {
        push(conversationId) { put("type", "conversation:removed") }
        conversations.remove(conversationId)
    }

    /** [name] starts or stops typing ([activity] TYPING_START, TYPING_STOP ...) in the conversation; the user's socket gets it. */
    fun sendActivity(conversationId: String, activity: String, name: String? = null) =
        push(conversationId) { put("type", "activity"); put("activity", activity); put("name", name) }

    private fun push(conversationId: String, data: kotlinx.serialization.json.JsonObjectBuilder.() -> Unit) {
        val userId = conversations.getValue(conversationId).userId
        sockets[userId]?.send(buildJsonObject {
            put("channel", "/appusers/$userId")
            put("data", buildJsonObject { put("conversationId", conversationId); data() })
        }.toString())
    }

    /** Gives [message] its id and the time it was received, later than any before. */
    @Synchronized
    private fun stamp(message: JsonObject): JsonObject {
        clock = Math.round(maxOf(clock + 0.001, System.currentTimeMillis() / 1000.0) * 1000) / 1000.0
        return JsonObject(message + mapOf("id" to JsonPrimitive("m" + ids.incrementAndGet()), "received" to JsonPrimitive(clock)))
    }

    private fun received(message: JsonObject) = message.getValue("received").jsonPrimitive.content.toDouble()

    private fun userJson(user: User) = buildJsonObject {
        put("id", user.id)
        put("externalId", user.externalId)
        put("sessionToken", user.sessionToken)
        put("conversations", JsonArray(conversations.values.filter { it.userId == user.id }.map(::conversationJson)))
    }

    private fun conversationJson(conversation: Conversation) = page(conversation, conversation.messages)

    private fun page(conversation: Conversation, messages: List<JsonObject>) = buildJsonObject {
        put("id", conversation.id)
        put("messages", JsonArray(messages.takeLast(pageSize)))
        put("hasPrevious", messages.size > pageSize)
        put("description", conversation.name)
        conversation.status?.let { put("status", it) }
        put("iconUrl", JsonNull)
    }

    private fun ok(body: JsonElement) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun status(code: Int) = MockResponse().setResponseCode(code)

    /** The user [header] authenticates, or the status that refuses it. */
    private fun authenticate(header: String?, createMissing: Boolean = false): Any {
        when {
            header == null -> return 401
            header.startsWith("Bearer ") -> {
                // Unlike a real JWT check, only the middle (payload) segment is decoded, and the
                // header and signature segments are never read or verified; only exp and
                // external_id decide the outcome.
                val payload = runCatching {
                    json.parseToJsonElement(String(Base64.getUrlDecoder().decode(header.removePrefix("Bearer ").split('.')[1]))).jsonObject
                }.getOrNull() ?: return 401
                val exp = payload["exp"]?.jsonPrimitive?.long
                if (exp != null && exp * 1000 < System.currentTimeMillis()) return 401
                val externalId = payload.getValue("external_id").jsonPrimitive.content
                val user = users.values.find { it.externalId == externalId } ?: if (createMissing) addUser(externalId) else return 401
                return if (user.revoked) 403 else user
            }
            header.startsWith("Basic ") -> {
                val (id, token) = String(Base64.getDecoder().decode(header.removePrefix("Basic "))).split(':', limit = 2)
                val user = users[id]?.takeIf { it.sessionToken == token } ?: return 401
                return if (user.revoked) 403 else user
            }
            else -> return 401
        }
    }

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val path = url.pathSegments
        val method = request.method!!
        if (path == listOf("faye")) return MockResponse().withWebSocketUpgrade(RealtimeListener())
        if (path.size == 5 && path[0] == "sdk" && path[4] == "settings") return ok(JsonObject(messagingSettings[path[3]].orEmpty() + ("appId" to JsonPrimitive(path[3]))))
        if (path.take(4) == listOf("api", "services", "end_user_connector", "conversations") && path.drop(5) == listOf("transcript", "download")) {
            val caller = authenticate(request.getHeader("Authorization"))
            val user = caller as? User ?: return status(caller as Int)
            val conversation = conversations[path[4]]?.takeIf { it.userId == user.id } ?: return status(404)
            return MockResponse().setHeader("Content-Type", "text/plain").setBody(transcript(conversation, url.queryParameter("message_count")!!.toInt()))
        }
        if (path.take(3) == listOf("api", "v2", "help_center") && path.getOrNull(4) == "articles") return articleRoute(path[3], path.drop(5))
        if (path.size < 3 || path[0] != "v2" || path[1] != "apps") return status(404)
        val route = path.drop(3)
        if (route == listOf("appusers") && method == "POST") return ok(userJson(addUser(null)))
        val caller = authenticate(request.getHeader("Authorization"), createMissing = route == listOf("login"))
        val user = caller as? User ?: return status(caller as Int)
        if (route == listOf("login")) return ok(userJson(user))
        val bytes = request.body.readByteArray()
        return when {
            route[0] == "appusers" -> appUserRoute(user, route.drop(1), method, String(bytes))
            route[0] == "conversations" && route.size == 3 -> {
                val conversation = conversations[route[1]]?.takeIf { it.userId == user.id } ?: return status(404)
                conversationRoute(conversation, route[2], method, bytes, url.queryParameter("before"), url.queryParameter("name"), path[2])
            }
            else -> status(404)
        }
    }

    /** The help centre's article ([route] `{id}.json`) or its attachments (`{id}/attachments/block.json`) in [locale]. */
    private fun articleRoute(locale: String, route: List<String>): MockResponse {
        val article = articles["$locale/" + route.firstOrNull()?.removeSuffix(".json")] ?: return status(404)
        return when {
            route.size == 1 && route[0].endsWith(".json") -> ok(buildJsonObject {
                put("article", buildJsonObject { put("id", article.id); put("title", article.title); put("body", article.body); put("locale", locale) })
            })
            route.drop(1) == listOf("attachments", "block.json") -> ok(buildJsonObject {
                put("article_attachments", JsonArray(article.attachments.mapIndexed { index, name ->
                    buildJsonObject { put("id", index + 1); put("file_name", name); put("content_url", baseUrl + "hc/article_attachments/${article.id}/$name") }
                }))
            })
            else -> status(404)
        }
    }

    /** The conversation's last [count] messages as text, one "author: text" line each (the user's author is "You"). */
    private fun transcript(conversation: Conversation, count: Int) = conversation.messages.takeLast(count).joinToString("\n") { message ->
        val content = message.getValue("content").jsonObject
        (message["author"]?.jsonObject?.get("displayName")?.jsonPrimitive?.contentOrNull ?: "You") + ": " +
            (content["text"] ?: content.getValue("fileName")).jsonPrimitive.content
    }

    private fun appUserRoute(user: User, route: List<String>, method: String, body: String): MockResponse {
        // The user asked for goes by id or external id, and must be the caller.
        val target = users[route[0]] ?: users.values.find { it.externalId == route[0] }
        if (target?.id != user.id) return status(404)
        return when {
            route.size == 1 && method == "GET" -> ok(userJson(user))
            route.size == 1 && method == "PUT" -> {
                json.parseToJsonElement(body).jsonObject.forEach { (key, value) -> user.properties[key] = value.jsonPrimitive.content }
                ok(userJson(user))
            }
            route == listOf(user.id, "logout") -> ok(JsonObject(emptyMap()))
            route == listOf(user.id, "pushtoken") -> {
                user.pushToken = json.parseToJsonElement(body).jsonObject.getValue("token").jsonPrimitive.content
                ok(JsonObject(emptyMap()))
            }
            route == listOf(user.id, "conversations") && method == "POST" -> {
                val request = json.parseToJsonElement(body).jsonObject
                ok(conversationJson(addConversation(user.id, request["name"]?.jsonPrimitive?.content)))
            }
            route.size == 3 && route[1] == "conversations" ->
                conversations[route[2]]?.takeIf { it.userId == user.id }?.let { ok(conversationJson(it)) } ?: status(404)
            route.size == 3 && route[1] == "files" ->
                files[user.id + "/" + route[2]]?.let { MockResponse().setBody(okio.Buffer().write(it)) } ?: status(404)
            else -> status(404)
        }
    }

    private fun conversationRoute(
        conversation: Conversation,
        route: String,
        method: String,
        bytes: ByteArray,
        before: String?,
        name: String?,
        appId: String,
    ): MockResponse {
        val body = String(bytes)
        return when {
        route == "messages" && failingMessageRequests > 0 -> status(500).also { failingMessageRequests-- }
        route == "messages" && method == "GET" -> {
            val older = conversation.messages.filter { received(it) < before!!.toDouble() }
            ok(page(conversation, older))
        }
        route == "messages" && method == "POST" -> {
            val sent = buildJsonObject { put("type", "sent"); put("statusType", "SENT") }
            val message = stamp(JsonObject(json.parseToJsonElement(body).jsonObject + ("status" to sent)))
            conversation.messages.add(message)
            ok(message)
        }
        route == "postback" -> {
            postbacks.add(conversation.id to json.parseToJsonElement(body).jsonObject.getValue("actionId").jsonPrimitive.content)
            ok(JsonObject(emptyMap()))
        }
        route == "waittime" -> ok(buildJsonObject {
            listOf("minWait", "maxWait", "position", "total").zip(conversation.wait).forEach { (key, value) -> put(key, value) }
        })
        route == "activity" -> {
            activities.add(conversation.id to json.parseToJsonElement(body).jsonObject.getValue("type").jsonPrimitive.content)
            ok(JsonObject(emptyMap()))
        }
        route == "files" && name != null -> {
            files[conversation.userId + "/" + name] = bytes
            val message = stamp(buildJsonObject {
                put("author", buildJsonObject { put("displayName", JsonNull); put("avatarUrl", JsonNull) })
                put("status", buildJsonObject { put("type", "pending"); put("statusType", "PENDING") })
                put("created", JsonNull)
                put("content", buildJsonObject {
                    put("type", "file")
                    put("mediaUrl", baseUrl + "v2/apps/$appId/appusers/${conversation.userId}/files/$name")
                    put("fileName", name)
                })
                put("metadata", JsonNull)
                put("sourceId", JsonNull)
                put("localId", "f" + ids.incrementAndGet())
            })
            conversation.messages.add(message)
            ok(message)
        }
        else -> status(404)
        }
    }

    /** The realtime socket: a subscribe to `/appusers/{id}` is confirmed, and that user's pushes go out on it. */
    private inner class RealtimeListener : WebSocketListener() {
        private var userId: String? = null

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = json.parseToJsonElement(text).jsonObject
            // Unlike a Bayeux (Faye) server, this answers only /meta/subscribe: handshake, connect
            // and every other frame are dropped without a reply, and no clientId is asked for or
            // checked.
            if (frame["channel"]?.jsonPrimitive?.content != "/meta/subscribe") return
            val subscription = frame.getValue("subscription").jsonPrimitive.content
            val id = subscription.removePrefix("/appusers/")
            val successful = users.containsKey(id)
            if (successful) {
                userId = id
                sockets[id] = webSocket
            }
            webSocket.send(buildJsonObject {
                put("channel", "/meta/subscribe")
                put("subscription", subscription)
                put("successful", successful)
            }.toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            userId?.let { sockets.remove(it, webSocket) }
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            userId?.let { sockets.remove(it, webSocket) }
        }
    }
}
