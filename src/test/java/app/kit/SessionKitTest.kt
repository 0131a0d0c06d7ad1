package app.kit

import android.net.ConnectivityManager
import app.chat.MessageReceived
import app.chat.RefreshConversationResult
import app.chat.awaitTrue
import app.conversation.model.TextContent
import app.faye.FayeConnection
import backend.MessagingBackend
import client.Client
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** The session's kit (SuspendBlocks 22–24) as the SDK's initialise starts it, under MessagingActivity. */
@RunWith(RobolectricTestRunner::class)
class SessionKitTest {
    private val backend = MessagingBackend().apply { start() }

    @After
    fun tearDown() = closeClient(backend)

    @Test
    fun aNetworkChangeReconnectsThenTheConversationIsRefreshedAndPushedMessagesRun() {
        val id = openConversation(backend, "Hi").third
        val user = backend.users.values.single()
        val seen = CopyOnWriteArrayList<Any?>().also { s -> Client.instance!!.extras.session!!.eventDispatcher.listeners.add { s.add(it) } }
        val connection = Client.instance!!.extras.assembly!!.state.components!!.syncer.connection as FayeConnection
        val callbacks = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        awaitTrue { backend.isSubscribed(user.id) }
        // Offline while connected: nothing to do. Then the connection drops, and nothing connects it again.
        callbacks.forEach { it.onLost(network) }
        Thread.sleep(200)
        connection.disconnect()
        awaitTrue { !backend.isSubscribed(user.id) }
        // Back online: the kit connects (kind 24), and the connected session refreshes the conversation (kind 22).
        callbacks.forEach { it.onAvailable(network) }
        awaitTrue { backend.isSubscribed(user.id) && seen.any { it is RefreshConversationResult } }
        // A message pushed on the new connection runs through the kit's state machine (kind 23) to the listeners.
        backend.sendAsBusiness(id, "Back again")
        awaitTrue { seen.any { it is MessageReceived && it.message.content == TextContent("Back again") } }
    }
}
