package app.focus

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTask
import app.analytics.ExtensionOpenedEvent
import app.analytics.SendActivityEvent
import app.chat.ClientFixture
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.connection.ConnectionError
import app.chat.list.ConversationListFragment
import app.chat.send.ConversationBackHandler
import app.chat.send.ConversationScreenStatus
import app.chat.send.ConversationViewed
import app.chat.send.LoadMoreMessages
import app.chat.send.SendActivityData
import app.chat.send.StartTypingRequest
import app.chat.send.TypingStarted
import app.chat.visits.VisitedConversation
import app.chat.visits.VisitedConversations
import app.conversation.model.ControlType
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.store.DisconnectReason
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import backend.MessagingBackend
import conversation.extension.ConversationExtensionViewModel
import kotlinx.coroutines.launch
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

/** SuspendBlocks' conversation kinds: the fragment's back and load (2, 3), the view model's jobs (4-11) and extension analytics (17). */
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
    fun theViewModelsJobs() {
        val started = anonymousWithConversation(*Array(12) { "m$it" }).also { client = it }
        val id = started.backend.conversations.keys.single()
        val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id)
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
        val run = { kind: Int, first: Any?, second: Any? -> vm.viewModelScope.launch { SuspendBlocks(kind, first, second).invoke(this) } }
        // Kind 4: the conversation is visited and read, and its typing pipeline runs (kinds 10 and 11).
        run(4, vm, null)
        awaitTrue { started.backend.activities.map { it.second }.containsAll(listOf("CONVERSATION_READ", "TYPING_STOP")) }
        assertEquals(VisitedConversation(id), VisitedConversations.recent.last())
        run(10, StartTypingRequest(id), vm.chatState)
        awaitTrue { started.backend.activities.count { it.second == "TYPING_START" } == 1 }
        // The emitted typing event reaches the backend (emitted again while the collector is not yet listening).
        awaitTrue { vm.conversationTypingEvents.flow.tryEmit(TypingStarted(id)); started.backend.activities.count { it.second == "TYPING_START" } >= 2 }
        // Kind 5 forgets the divider, 6 loads older messages, 7 reports the open conversation, 8 tracks the activity.
        assertTrue(vm.conversationCache.entries.containsKey(id))
        run(5, null, vm)
        awaitTrue { !vm.conversationCache.entries.containsKey(id) }
        run(6, vm, LoadMoreMessages(id, vm.uiStateFlow.value.conversation!!.messages.first().received.time / 1000.0))
        awaitTrue { vm.uiStateFlow.value.conversation!!.messages.size == 12 }
        run(7, null, vm)
        awaitTrue { started.hostEvents.contains(ConversationViewed(id, null)) }
        run(8, vm, SendActivityData(ControlType.TYPING_START, id))
        awaitTrue { started.analytics.recorded.contains(SendActivityEvent(ControlType.TYPING_START)) }
        // Kind 9: a lost realtime connection shows as the screen's connection error.
        run(9, null, vm)
        awaitTrue { started.fixture.dispatcher.listeners.contains(vm.conversationObserver.listener) }
        started.fixture.dispatcher.dispatchEvent(ConnectionStatusChanged(DisconnectReason.DISCONNECTED))
        awaitTrue { vm.uiStateFlow.value.connectionError is ConnectionError }
    }

    @Test
    fun anOpenedExtensionIsTracked() {
        val tracker = AnalyticsTask()
        val vm = ConversationExtensionViewModel(
            SavedStateHandle(mapOf("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_LAUNCH_TYPE" to "button")),
            tracker, app.chat.listener.MessagingEventDispatcher(),
        )
        runBlocking {
            SuspendBlocks(17, vm, "TALL").invoke(null)
            SuspendBlocks(17, vm, "HUGE").invoke(null)
        }
        assertEquals(listOf(ExtensionOpenedEvent("button", "tall"), ExtensionOpenedEvent("button", "")), tracker.openedExtensions)
    }
}
