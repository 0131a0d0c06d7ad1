/*
 * Tests the conversation API end to end against a MessagingBackend through ClientFixture: paging,
 * sending, postbacks, activities, proactive referrals, sync, login, token refresh, logout,
 * listener registration and invalidation. Each test either uses `start` or builds a fixture
 * directly, and stores it in `client` so that tearDown closes it. Results come back as untyped
 * values and are cast to Result before being checked. The events that the listeners saw are read
 * from the fixture's recorded events list.
 */
package app.lorlavex.store

import app.chat.ClientFixture
import app.chat.ConnectedState
import app.chat.anonymousWithConversation
import app.chat.send.EventHandler
import app.conversation.model.ControlType
import app.conversation.model.Conversation
import app.conversation.model.Message
import app.conversation.model.TextContent
import app.errors.ExpiredTokenException
import app.faye.FayeConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationApiTest {
    private var client: ClientFixture? = null
    /**
     * Epoch seconds one hour from now, used as a JWT expiry that stays valid for the whole test.
     */
    private val future = System.currentTimeMillis() / 1000 + 3600

    @After
    fun tearDown() {
        // Null when a test fails before creating its fixture.
        client?.close()
    }

    /**
     * Creates an anonymous user whose one conversation holds the given texts, then fetches that
     * conversation through the API.
     */
    private fun start(vararg texts: String): Pair<ClientFixture, Conversation> {
        val started = anonymousWithConversation(*texts).also { client = it }
        val id = started.backend.conversations.keys.single()
        @Suppress("UNCHECKED_CAST")
        val conversation = runBlocking { (started.api.getConversation(id) as Result<Any?>).getOrThrow() } as Conversation
        return started to conversation
    }

    @Test
    fun sendsLoadsAndAnswersThroughTheSession() = runBlocking {
        // There are 12 messages but the first fetch holds only 10, which leaves 2 for the
        // load-more call.
        val (client, conversation) = start(*Array(12) { "m$it" })
        val api = client.api
        val events = client.fixture.events
        assertEquals(10, conversation.messages.size)
        assertTrue(events.contains(ConversationUpdated(conversation)))
        // Load more: the older page comes in front, and the listeners get the longer conversation.
        val loaded = api.loadMoreMessages(conversation.id, conversation.messages.first().received.time / 1000.0) as Result<*>
        assertEquals(12, (loaded.getOrThrow() as Conversation).messages.size)
        assertTrue(events.any { it is ConversationUpdated && it.conversation.messages.size == 12 })
        // Send: the backend has the message and the listeners hear of it.
        api.sendMessage(Message.create(TextContent("hello")), conversation.id)
        // 12 loaded messages plus the one sent gives 13 on the backend.
        assertEquals(13, client.backend.conversations.getValue(conversation.id).messages.size)
        assertTrue(events.any { it is MessageUpdated && (it.message.content as TextContent).text == "hello" })
        api.sendPostback(conversation.id, "a1")
        assertEquals(listOf(conversation.id to "a1"), client.backend.postbacks)
        assertTrue(events.contains(PostbackSuccess("a1")))
        api.sendPayload(ControlType.TYPING_START, conversation.id)
        // single() holds because this is the only activity sent so far in this test.
        assertEquals(conversation.id to "TYPING_START", client.backend.activities.single())
        // A proactive message's referral puts that message into the conversation.
        val repository = client.fixture.repository
        // The referral looks the message up under the same key 7 and adds it to the conversation,
        // so the count goes from 13 to 14.
        repository.localStores.proactiveMessageStore.messages[7] = Message.create(TextContent("Need help?"))
        api.sendProactiveMessageReferral(7, conversation.id)
        assertEquals(14, client.backend.conversations.getValue(conversation.id).messages.size)
        assertEquals(client.fixture.repository.getUser(), api.getCurrentUser())
        // Sync fetches every conversation again.
        events.clear()
        api.syncState()
        assertTrue(events.any { it is ConversationUpdated && it.conversation.id == conversation.id })
        // A failed load reaches the caller as a failure.
        client.backend.failingMessageRequests = 1
        val failed = api.loadMoreMessages(conversation.id, 0.5) as Result<*>
        assertTrue(failed.isFailure)
    }

    @Test
    fun logsInRefreshesAndLogsOut() = runBlocking {
        val client = ClientFixture().also { client = it }
        val api = client.api
        // Logs in with a JWT for ext-1 that expires an hour from now.
        assertTrue((api.loginUser(client.backend.issueJwt("ext-1", future)) as Result<*>).isSuccess)
        assertEquals("ext-1", api.getCurrentUser()!!.externalId)
        // Refresh asks the host app for a new JWT and keeps it.
        val fresh = client.backend.issueJwt("ext-1", future + 60)
        // The host's queue of JWTs supplies the refreshed token, and the cause it was asked with
        // is recorded in jwtCauses.
        client.fixture.jwts.add(fresh)
        api.refreshToken()
        assertEquals(fresh, api.getCurrentUser()!!.jwt)
        assertTrue(client.fixture.jwtCauses.single() is ExpiredTokenException)
        assertTrue((api.fetchConfig() as Result<*>).isSuccess)
        // An expired JWT logs the user out and tells the listeners the access is gone.
        api.loginUser(client.backend.issueJwt("ext-2", 1000))
        assertTrue(client.fixture.events.any { it is UserAccessRevokedEvent && it.cause is ExpiredTokenException })
        assertTrue((api.logout() as Result<*>).isSuccess)
        assertTrue(client.fixture.events.any { it is LogoutUserCompleted })
        // After logout the current user is still present but has an empty id.
        assertEquals("", api.getCurrentUser()!!.id)
    }

    @Test
    fun registersListenersAndInvalidates() = runBlocking {
        val (client, conversation) = start("hi")
        val api = client.api
        assertSame(client.store, api.getEventBus())
        assertSame(client.config, api.getSettings())
        assertSame((client.fixture.session.syncer.connection as FayeConnection).state, api.getConnectionState())
        // The initialise's handler hands the session's events to the event bus; registered once, and once unregistered it doesn't.
        val onBus = java.util.concurrent.CopyOnWriteArrayList<Any?>()
        // Unconfined starts the collector at once, so it is subscribed before any event reaches
        // the bus.
        client.fixture.scope.launch(Dispatchers.Unconfined) { client.store.events.collect { onBus.add(it) } }
        // The handler that the initialise added is the kind 2 EventHandler whose target is the
        // store itself.
        val handler = client.fixture.dispatcher.listeners.filterIsInstance<EventHandler>().single { it.kind == 2 && it.target === client.store }
        api.registerListener(handler)
        // Registering the same handler twice leaves only one copy among the listeners.
        api.registerListener(handler)
        assertEquals(1, client.fixture.dispatcher.listeners.count { it === handler })
        api.getConversation(conversation.id)
        // While registered, the handler passes exactly one ConversationUpdated on to the bus.
        assertEquals(listOf(ConversationUpdated(conversation)), onBus.filterIsInstance<ConversationUpdated>())
        api.unregisterListener(handler)
        assertFalse(client.fixture.dispatcher.listeners.contains(handler))
        api.dispatchProactiveMessageStatus(ProactiveMessageStatusChanged(app.conversation.model.SentStatus(app.conversation.model.ProactiveStatusData("m", null))))
        assertTrue(client.fixture.events.last() is ProactiveMessageStatusChanged)
        // Invalidate stops the realtime session and drops every listener.
        val state = client.session.sessionState as ConnectedState
        api.invalidate()
        assertTrue(client.fixture.dispatcher.listeners.isEmpty())
        assertNull(state.lifecycleManager.reconnectJob)
        assertEquals(DisconnectReason.DISCONNECTED, api.getConnectionState().value)
        // Invalidate also removes the session's client holder from the open sessions.
        assertFalse(app.chat.ChatSession.openSessions.open.contains(state.lifecycleManager.clientHolder))
    }
}
