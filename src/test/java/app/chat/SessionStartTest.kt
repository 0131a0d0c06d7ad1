/*
 * Starts real user sessions through SessionFixture and waits for the realtime syncer, the backend
 * and the dispatcher events to reach the expected states. await polls a condition because these
 * changes happen on other threads. One test follows a user with a conversation through connecting,
 * receiving a bot message and an agent message, and reconnecting; the other checks that a user
 * without conversations does not connect. Each test gets a new fixture, which is closed after it.
 */
package app.chat

import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.conversation.model.TextContent
import app.core.ConnectionStatus
import app.faye.FayeConnection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Waits up to 5 s for [condition]. */
internal fun await(condition: () -> Boolean) {
    // Polls every 10 ms; check throws IllegalStateException with "timed out" once 5 seconds pass
    // without the condition holding.
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

@RunWith(RobolectricTestRunner::class)
class SessionStartTest {
    /**
     * JUnit creates a new instance for each test, so each test has its own backend and fixture.
     */
    private val fixture = SessionFixture()
    private val backend = fixture.backend

    @After
    fun tearDown() = fixture.close()

    @Test
    fun startsAUsersSessionThatSyncsInRealtime() {
        val user = backend.addUser(null)
        val conversation = backend.addConversation(user.id)
        // The user carries the backend's session token and one conversation; having a conversation
        // is what makes the syncer connect.
        val session = fixture.start(ImageRecord(user.id, sessionToken = user.sessionToken, conversations = listOf(Conversation(conversation.id, emptyList(), false, null, null))))
        assertTrue(fixture.receiver.isRegistered)
        // The download-complete receiver is expected among the application's registered receivers.
        assertTrue(shadowOf(fixture.context).registeredReceivers.any { it.intentFilter.hasAction("android.intent.action.DOWNLOAD_COMPLETE") })
        // The syncer connects for a user with conversations and refreshes them once connected.
        val connection = session.syncer.connection as FayeConnection
        // Both the backend's subscription and the connection state must reach realtime before any
        // message is sent.
        await { backend.isSubscribed(user.id) && connection.state.value == ConnectionStatus.CONNECTED_REALTIME }
        await { fixture.events.any { it is RefreshConversationResult } }
        // A bot message, then an agent's: the second one is the hand-off to an agent.
        backend.sendAsBusiness(conversation.id, "Hi from the bot")
        // Messages are sent one at a time, and each is awaited, so their order in events is known.
        await { fixture.events.count { it is MessageReceived } == 1 }
        backend.sendAsBusiness(conversation.id, "Agent here", agentId = "a7")
        await { fixture.events.count { it is MessageReceived } == 2 }
        // Destructuring takes the first two MessageReceived events, and exactly two exist by now.
        val (fromBot, fromAgent) = fixture.events.filterIsInstance<MessageReceived>()
        assertEquals(TextContent("Hi from the bot"), fromBot.message.content)
        assertFalse(fromBot.wasServedByAgent)
        assertTrue(fromAgent.wasServedByAgent)
        // The agent's event carries the whole conversation, with the bot message first.
        assertEquals(listOf("Hi from the bot", "Agent here"), fromAgent.conversation!!.messages.map { (it.content as TextContent).text })
        // The repository holds the same conversation as the last event.
        assertEquals(fromAgent.conversation, fixture.repository.getConversation(conversation.id))
        // Stopping closes the connection; starting again reconnects.
        session.syncer.stop()
        // The state is already DISCONNECTED when stop returns; only the backend's unsubscribe has
        // to be awaited.
        assertEquals(ConnectionStatus.DISCONNECTED, connection.state.value)
        await { !backend.isSubscribed(user.id) }
        // start is a suspend function, so runBlocking is used to call it here.
        kotlinx.coroutines.runBlocking { session.syncer.start() }
        await { backend.isSubscribed(user.id) }
    }

    @Test
    fun aUserWithoutConversationsStaysOffline() {
        val user = backend.addUser(null)
        val session = fixture.start(ImageRecord(user.id, sessionToken = user.sessionToken))
        // A fixed 200 ms pause gives the syncer time in which it could connect; the state must
        // still be DISCONNECTED afterwards.
        Thread.sleep(200)
        assertEquals(ConnectionStatus.DISCONNECTED, (session.syncer.connection as FayeConnection).state.value)
        assertFalse(backend.isSubscribed(user.id))
    }
}
