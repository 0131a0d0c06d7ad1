package app.focus

import app.analytics.SendActivityEvent
import app.chat.ClientFixture
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.connection.ConnectionError
import app.chat.list.ConversationListFragment
import app.chat.send.ConversationBackHandler
import app.chat.send.ConversationViewed
import app.chat.send.StartTyping
import app.chat.visits.VisitedConversation
import app.chat.visits.VisitedConversations
import app.conversation.model.ControlType
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.store.DisconnectReason
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import backend.MessagingBackend
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** SuspendBlocks' conversation kinds: the fragment's back and load (2, 3), the view model's jobs (4-11, launched by it) and extension analytics (17). */
@RunWith(RobolectricTestRunner::class)
class SuspendBlocksConversationTest {
    private var client: ClientFixture? = null
    private var backend: MessagingBackend? = null

    @After
    fun tearDown() {
        client?.close()
        backend?.let(::closeClient)
        VisibleScreenTracker.visibleScreens.clear()
    }

    @Test
    fun theFragmentLoadsMarksItselfOnViewAndGoesBack() {
        val (activity, fragment, id) = openConversation(MessagingBackend().apply { start() }.also { backend = it }, "Hi")
        // Kind 3: once loaded, the theme is applied and the conversation is on view while started.
        awaitTrue { fragment.conversationViewModel.uiStateFlow.value.messagingTheme != null }
        awaitTrue { VisibleScreen.Conversation(id) in VisibleScreenTracker.visibleScreens }
        // Kind 2: back leads to the conversations list when the entry says so, else the activity finishes.
        fragment.backHandler = ConversationBackHandler { true }
        runBlocking { SuspendBlocks(2, fragment, activity).invoke(null) }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ConversationListFragment") is ConversationListFragment)
        assertFalse(activity.isFinishing)
        fragment.backHandler = null
        runBlocking { SuspendBlocks(2, fragment, activity).invoke(null) }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theViewModelsJobsRunOnceItsConversationIsKnown() {
        val started = anonymousWithConversation("m0").also { client = it }
        val id = started.backend.conversations.keys.single()
        val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id)
        // Kind 4: visited and read (kind 8 records the receipt); 7 tells the host.
        awaitTrue { started.backend.activities.map { it.second }.containsAll(listOf("CONVERSATION_READ", "TYPING_STOP")) }
        assertEquals(VisitedConversation(id), VisitedConversations.recent.last())
        awaitTrue { started.analytics.recorded.contains(SendActivityEvent(ControlType.CONVERSATION_READ)) }
        awaitTrue { started.hostEvents.contains(ConversationViewed(id, null)) }
        // The typing pipeline (kinds 10 and 11) sends a start request and the composer's typing once each.
        vm.handleEvent(StartTyping(id))
        vm.conversationTypingEvents.onTyping(id)
        awaitTrue { started.backend.activities.count { it.second == "TYPING_START" } == 2 }
        // Kind 9 shows a lost realtime connection as the screen's error.
        awaitTrue { started.fixture.dispatcher.listeners.contains(vm.conversationObserver.listener) }
        started.fixture.dispatcher.dispatchEvent(ConnectionStatusChanged(DisconnectReason.DISCONNECTED))
        awaitTrue { vm.uiStateFlow.value.connectionError is ConnectionError }
    }
}
