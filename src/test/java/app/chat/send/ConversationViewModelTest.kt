/*
 * Tests ConversationViewModel under Robolectric against a client fixture and its in-memory
 * backend. Most tests call open to seed a conversation, build the view model with saved-state
 * arguments and wait for SUCCESS. They then drive it with handleEvent or by feeding events to an
 * EventHandler, and check the UI state, the saved state handle and what the backend or host
 * recorded. Checks that depend on background work go through awaitTrue or awaitValue instead of
 * being asserted once. The started client is kept in a field so tearDown closes it even when a
 * test fails.
 */
package app.chat.send

import app.chat.ClientFixture
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.awaitValue
import app.chat.log.MessageLogItem
import app.conversation.model.TextContent
import app.events.PostbackClicked
import app.events.UserAction
import app.lorlavex.store.ConnectionRestoredEvent
import app.lorlavex.store.DisconnectReason
import app.lorlavex.store.PostbackFailure
import app.lorlavex.store.UserAccessRevokedEvent
import app.ui.LoadMoreStatus
import app.ui.LocalUri
import backend.MessagingBackend
import client.Client
import kotlinx.coroutines.flow.MutableStateFlow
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

@RunWith(RobolectricTestRunner::class)
class ConversationViewModelTest {
    /**
     * Null until a test starts a fixture; the test that runs its own MessagingBackend leaves it
     * null, so tearDown has nothing to close.
     */
    private var client: ClientFixture? = null

    @After
    fun tearDown() {
        client?.close()
    }

    /**
     * Seeds one conversation with the given texts. single() throws unless the backend holds
     * exactly one conversation, so the returned id is unambiguous. The view model is only returned
     * once its status is SUCCESS.
     */
    private fun open(vararg texts: String): Pair<ConversationViewModel, String> {
        val started = anonymousWithConversation(*texts).also { client = it }
        val id = started.backend.conversations.keys.single()
        val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id)
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
        return vm to id
    }

    /**
     * Keeps only MessageLogItem entries whose content is TextContent, so dividers, typing items
     * and non-text messages never appear in the list.
     */
    private fun ConversationViewModel.texts() =
        uiStateFlow.value.messageLog.filterIsInstance<MessageLogItem>().mapNotNull { (it.message.content as? TextContent)?.text }

    @Test
    fun opensAConversationAndSendsWhatTheUserDoes() {
        val (vm, id) = open("Welcome")
        val backend = client!!.backend
        assertEquals(listOf("Welcome"), vm.texts())
        // With this fixture the greeting shown equals the header title.
        assertEquals(vm.uiStateFlow.value.headerTitle, vm.uiStateFlow.value.greetingText)
        assertTrue(client!!.hostEvents.first() is app.events.ConversationOpened)
        // The state is already loaded, so awaitLoadedState must return exactly the current value.
        assertEquals(vm.uiStateFlow.value, runBlocking { vm.awaitLoadedState() })
        vm.handleEvent(SendTextMessage("Hi", id))
        awaitTrue { vm.texts() == listOf("Welcome", "Hi") }
        vm.handleEvent(SendReply("Yes", id))
        vm.handleEvent(UploadFiles(listOf(LocalUri("content://doc/1", "a.txt", 3, "text/plain")), id))
        // Four backend messages: the seeded "Welcome", "Hi", the reply "Yes" and the uploaded
        // file.
        awaitTrue { backend.conversations.getValue(id).messages.size == 4 }
        vm.handleEvent(StartTyping(id))
        vm.handleEvent(StopTyping(id))
        vm.handleEvent(MarkAsRead)
        // Compared as a set of activity types, so the order and any repeats of the three
        // activities do not matter.
        awaitTrue { backend.activities.map { it.second }.toSet() == setOf("TYPING_START", "TYPING_STOP", "CONVERSATION_READ") }
        // A postback: the backend gets it, the host hears of the click, and its answer marks the button.
        vm.handleEvent(PostbackButtonClicked("Buy", "p1", id))
        // The status only changes after the backend answers, so it is awaited before the recorded
        // postbacks are checked.
        awaitTrue { vm.uiStateFlow.value.postbackStatuses["p1"] == PostbackStatus.INVALID }
        assertEquals(listOf(id to "p1"), backend.postbacks)
        assertTrue(client!!.hostEvents.any { it is UserAction && it.data == PostbackClicked(id, "Buy") })
    }

    @Test
    fun startsADefaultConversationForANewUser() {
        val started = ClientFixture().also { client = it }
        val vm = started.viewModel("ConversationFragment.ARG_SHOULD_START_DEFAULT_CONVERSATION" to true)
        val state = awaitValue { vm.uiStateFlow.value.takeIf { it.status == ConversationScreenStatus.SUCCESS } }
        assertEquals(started.backend.conversations.keys.single(), state.conversation!!.id)
        assertEquals(state.conversation!!.id, vm.savedStateHandle.get<String>("ConversationFragment.ARG_CONVERSATION_ID"))
    }

    @Test
    fun loadsOlderMessagesAfterAFailure() {
        // Seeds twelve messages, m0 to m11. oldest is the first message's time in seconds: 12_500
        // ms becomes 12.5.
        val (vm, id) = open(*Array(12) { "m$it" })
        val oldest = vm.uiStateFlow.value.conversation!!.messages.first().received.time / 1000.0
        // Only the next request fails, so the first load ends FAILED and the identical second one
        // succeeds.
        client!!.backend.failingMessageRequests = 1
        vm.handleEvent(LoadMoreMessages(id, oldest))
        awaitTrue { vm.uiStateFlow.value.loadMoreStatus == LoadMoreStatus.FAILED }
        vm.handleEvent(LoadMoreMessages(id, oldest))
        awaitTrue { vm.uiStateFlow.value.loadMoreStatus == LoadMoreStatus.NONE && vm.texts().size == 12 }
        // m0 first shows the log runs oldest to newest after the load.
        assertEquals("m0", vm.texts().first())
    }

    @Test
    fun revokedAccessBlocksTheChatUntilTheConnectionIsBack() {
        val (vm, _) = open("Welcome")
        // Feeds events straight into the view model, bypassing the store.
        val handler = EventHandler(0, vm)
        handler.handleEvent(UserAccessRevokedEvent(IllegalStateException("revoked")))
        assertTrue(vm.uiStateFlow.value.shouldEndChat)
        assertEquals(FailureKind.FAILED, vm.uiStateFlow.value.errorMessageKey)
        // Revocation is also written to the saved state handle, while restoring the connection
        // clears the view model's own flag.
        assertEquals(true, vm.savedStateHandle.get<Boolean>("KEY_USER_ACCESS_REVOKED"))
        handler.handleEvent(ConnectionRestoredEvent(DisconnectReason.CONNECTED_REALTIME))
        assertFalse(vm.userAccessRevoked)
        assertEquals(ConnectionStatus.Connected, vm.uiStateFlow.value.state)
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
    }

    @Test
    fun aReloadAfterAnEmptyConversationIsRemovedLeavesTheScreenFailed() {
        // Uses its own backend and the activity opener shared with MessagingActivityTest;
        // closeClient runs in finally so the backend is shut down even on failure.
        val backend = MessagingBackend().apply { start() }
        try {
            val (_, fragment, id) = openConversation(backend)
            val vm = fragment.conversationViewModel
            awaitTrue { vm.uiStateFlow.value.connectionStatus == DisconnectReason.CONNECTED_REALTIME }
            backend.removeConversation(id)
            // Waits until the API no longer lists the conversation, so the reload below cannot see
            // it.
            awaitTrue { runBlocking { Client.instance!!.extras.api!!.getCurrentUser() }!!.conversations.none { it.id == id } }
            // The realtime connection comes back: its reload (ChatStateCollector kind 1) can't fetch the conversation.
            val status = Client.instance!!.extras.session!!.stateFlow as MutableStateFlow<DisconnectReason>
            status.value = DisconnectReason.DISCONNECTED
            status.value = DisconnectReason.CONNECTED_REALTIME
            awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.FAILED && vm.loadJob!!.isCompleted }
            // The FAILED status comes from a load that ran to the end, not from a cancelled job.
            assertFalse(vm.loadJob!!.isCancelled)
        } finally {
            closeClient(backend)
        }
    }

    @Test
    fun aFailedPostbackResetsTheButtonsAndShowsTheBanner() {
        val (vm, _) = open("Welcome")
        // Sets a status first so the failure below has something to clear.
        vm.onPostbackResult("p1", PostbackStatus.VALID)
        assertEquals(PostbackStatus.VALID, vm.uiStateFlow.value.postbackStatuses["p1"])
        EventHandler(0, vm).handleEvent(PostbackFailure(IllegalStateException()))
        awaitTrue { vm.uiStateFlow.value.showPostbackErrorBanner }
        // A postback failure clears every status, not only the one that failed.
        assertTrue(vm.uiStateFlow.value.postbackStatuses.isEmpty())
    }

    @Test
    fun togglesTheScreenState() {
        val (vm, id) = open("Welcome")
        vm.handleEvent(UpdateComposerFocus(true))
        vm.handleEvent(ShowAttachmentMenu)
        // Focus and the attachment menu change synchronously, so no await is needed.
        assertTrue(vm.uiStateFlow.value.isComposerFocused && vm.uiStateFlow.value.showAttachmentMenu)
        vm.handleEvent(HideAttachmentMenu)
        assertFalse(vm.uiStateFlow.value.showAttachmentMenu)
        vm.handleEvent(ProactiveMessageReplied)
        awaitTrue { vm.savedStateHandle.get<Boolean>("HAS_REPLIED_TO_PROACTIVE_MESSAGE") == true }
        vm.handleEvent(PersistComposerText(id, "draft"))
        // The draft is kept in the repository under the conversation id.
        assertEquals("draft", vm.conversationScreenRepository.getComposerText(id))
        vm.handleEvent(RetryLoadConversation)
        // After the retry reload, the composer text is restored from the repository.
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS && vm.uiStateFlow.value.composerText == "draft" }
    }
}
