/*
 * Tests how store results and events are routed through the chat code. It covers EventReducer's
 * mapping of results to SDK events and the view model's handling of events fed through
 * EventHandler, ChatStateCollector and ChatLoadCoroutine. It also covers postback status updates
 * and message-log item comparison. VisibleScreenTracker.visibleScreens is a shared global set, so
 * it is cleared before each open and in tearDown; otherwise a screen marked visible in one test
 * would change how messages are treated in the next.
 */
package app.chat.send

import app.analytics.events.MessagesLoaded
import app.analytics.events.ConversationEnded
import app.chat.ClientFixture
import app.chat.ConversationRemovedResult
import app.chat.ConversationUpdatedResult
import app.chat.EventReducer
import app.chat.LoadMoreMessagesResult
import app.chat.OpenAttachmentFromFile
import app.chat.RefreshConversationResult
import app.chat.UserAccessRevoked
import app.chat.action.ChatAction
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.connection.ConnectionError
import app.chat.log.MessageLogItem
import app.conversation.model.ActivityEvent
import app.conversation.model.AuthorValue
import app.conversation.model.ChannelType
import app.conversation.model.ControlType
import app.conversation.model.Conversation
import app.conversation.model.ImageContent
import app.conversation.model.Message
import app.conversation.model.PostbackAction
import app.conversation.model.TextContent
import app.conversation.model.WebViewSize
import app.dispatch.DividerItem
import app.dispatch.LoadingItem
import app.loader.PostbackStatusApplier
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConversationRemovedFailure
import app.lorlavex.store.ConversationRemovedSuccess
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.ConversationUpdatedFailure
import app.lorlavex.store.FailureResult
import app.lorlavex.store.MessageReceived
import app.lorlavex.store.OpenFileAttachment as FileEvent
import app.lorlavex.store.OpenWebViewMessageReceived
import app.lorlavex.store.SuccessResult
import app.lorlavex.store.UserAccessRevokedEvent
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventRoutingTest {
    private var client: ClientFixture? = null
    /**
     * Fixed conversation "c1" with no messages, used as the expected payload of reducer results.
     */
    private val conversation = Conversation("c1", emptyList(), false, null, null)

    @After
    fun tearDown() {
        client?.close()
        VisibleScreenTracker.visibleScreens.clear()
    }

    /**
     * Extra saved-state arguments are appended after the conversation id, such as NOTIFICATION_ID
     * in the proactive test.
     */
    private fun open(vararg args: Pair<String, Any?>): Pair<ConversationViewModel, String> {
        VisibleScreenTracker.visibleScreens.clear()
        val started = anonymousWithConversation("Welcome").also { client = it }
        val id = started.backend.conversations.keys.single()
        val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id, *args)
        awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
        return vm to id
    }

    @Test
    fun storeResultsBecomeSdkEvents() {
        // The reducer needs only the fixture's repository; no view model is built.
        val reducer = EventReducer(ClientFixture().also { client = it }.fixture.repository)
        val cause = IllegalStateException("x")
        assertEquals(listOf(ConversationRemovedSuccess("c1")), reducer.reduce(ConversationRemovedResult(SuccessResult("c1"))))
        assertEquals(listOf(ConversationRemovedFailure(cause)), reducer.reduce(ConversationRemovedResult(FailureResult(cause))))
        // Revocation produces an event only on failure; a successful result maps to no event at
        // all.
        assertEquals(emptyList<Any>(), reducer.reduce(UserAccessRevoked(SuccessResult(Unit))))
        assertEquals(listOf(UserAccessRevokedEvent(cause)), reducer.reduce(UserAccessRevoked(FailureResult(cause))))
        assertEquals(listOf(ConversationUpdated(conversation)), reducer.reduce(ConversationUpdatedResult(SuccessResult(conversation))))
        assertEquals(listOf(ConversationUpdatedFailure(cause)), reducer.reduce(ConversationUpdatedResult(FailureResult(cause))))
        assertEquals(listOf(ConversationUpdated(conversation)), reducer.reduce(RefreshConversationResult(SuccessResult(conversation))))
        // A failed refresh maps to nothing, while a failed update or removal maps to a failure
        // event.
        assertEquals(emptyList<Any>(), reducer.reduce(RefreshConversationResult(FailureResult(cause))))
        assertEquals(listOf(FileEvent(File("a.pdf"), "c1")), reducer.reduce(OpenAttachmentFromFile(File("a.pdf"), "c1")))
        // A successful load-more is reported as a plain ConversationUpdated carrying the result's
        // conversation; its failure maps to nothing.
        assertEquals(listOf(ConversationUpdated(conversation)), reducer.reduce(LoadMoreMessagesResult("c1", conversation, 1.0, SuccessResult(conversation))))
        assertEquals(emptyList<Any>(), reducer.reduce(LoadMoreMessagesResult("c1", conversation, 1.0, FailureResult(cause))))
    }

    @Test
    fun theViewModelHearsItsConversationsEvents() {
        val (vm, id) = open()
        val handler = EventHandler(0, vm)
        // Web views: the screen opens it, and only a non-survey one is logged.
        handler.handleEvent(OpenWebViewMessageReceived("https://x", WebViewSize.TALL, id, AuthorValue.SURVEY))
        handler.handleEvent(OpenWebViewMessageReceived("https://y", WebViewSize.FULL, id, AuthorValue.BOT))
        awaitTrue { client!!.analytics.recorded.any { it is app.analytics.WebViewOpened } }
        // Both effects are read from the screenEffects channel in turn and compared as a set, so
        // their order does not matter.
        val opened = listOf(runBlocking { vm.screenEffects.receive() }, runBlocking { vm.screenEffects.receive() })
        assertEquals(setOf("https://x", "https://y"), opened.map { (it as LaunchConversationExtension).url }.toSet())
        // Exactly one WebViewOpened was recorded although both views were opened, because the
        // survey one is not logged.
        assertEquals(1, client!!.analytics.recorded.count { it is app.analytics.WebViewOpened })
        handler.handleEvent(FileEvent(File("/tmp/a.pdf"), id))
        // The file effect carries a MIME type taken from the .pdf extension.
        assertEquals(OpenFileAttachment(File("/tmp/a.pdf"), "application/pdf"), runBlocking { vm.screenEffects.receive() })
        // A message into the conversation on view is read at once.
        val message = Message.create(TextContent("new"))
        handler.handleEvent(MessageReceived(message, id))
        // While the conversation is not marked visible, a new message leaves hasNewMessageReceived
        // false.
        assertFalse(vm.uiStateFlow.value.hasNewMessageReceived)
        VisibleScreenTracker.visibleScreens.add(VisibleScreen.Conversation(id))
        handler.handleEvent(MessageReceived(message, id))
        assertTrue(vm.uiStateFlow.value.hasNewMessageReceived)
        awaitTrue { client!!.backend.activities.any { it.second == "CONVERSATION_READ" } }
        // Typing shows in the log until it stops; a business's read receipt changes nothing.
        handler.handleEvent(ActivityEventReceived(ActivityEvent(id, ControlType.TYPING_START, "Ann")))
        // A typing start appends a LoadingItem with the typer's name at the end of the log.
        assertEquals(LoadingItem("Ann"), vm.uiStateFlow.value.messageLog.last())
        handler.handleEvent(ActivityEventReceived(ActivityEvent(id, ControlType.CONVERSATION_READ, channelType = ChannelType.BUSINESS)))
        assertEquals(LoadingItem("Ann"), vm.uiStateFlow.value.messageLog.last())
        handler.handleEvent(ActivityEventReceived(ActivityEvent(id, ControlType.TYPING_STOP)))
        assertTrue(vm.uiStateFlow.value.messageLog.last() is MessageLogItem)
        // The background collectors: the participants go to the host, typing reaches the backend, the
        // agent's part opening and closing is recorded.
        awaitTrue { client!!.hostEvents.any { it is MessagesLoaded && it.type == id } }
        // tryEmit does not suspend; the emissions are picked up by the view model's collectors, so
        // their effects are awaited.
        vm.conversationTypingEvents.flow.tryEmit(TypingStarted(id))
        awaitTrue { client!!.backend.activities.any { it.second == "TYPING_START" } }
        vm.waitTimeBannerService.flow.tryEmit(ChatAction.Open)
        vm.waitTimeBannerService.flow.tryEmit(ChatAction.Close)
        awaitTrue { client!!.hostEvents.any { it is ConversationEnded } }
        // A ConnectionError emitted to this collector is stored in the UI state's connectionError.
        runBlocking { ChatStateCollector(vm, 6).emit(ConnectionError(IllegalStateException())) }
        assertTrue(vm.uiStateFlow.value.connectionError != null)
    }

    @Test
    fun aProactiveConversationSendsItsReferralOnce() {
        val (vm, id) = open("NOTIFICATION_ID" to 5)
        // The referral is sent in the background, so its flag is awaited before the repository and
        // saved state are checked.
        awaitTrue { vm.hasSentProactiveReferralData }
        assertEquals(5, vm.conversationScreenRepository.proactiveParams.referralNotificationId)
        assertEquals(true, vm.savedStateHandle.get<Boolean>("HAS_SENT_PROACTIVE_REFERRAL_DATA"))
        // The one-shot kinds: a refresh event, a token refresh, and a reload after a failed start.
        runBlocking { ChatLoadCoroutine(vm, 7).run() }
        // Forces a failed screen so the reload below has to bring it back to SUCCESS.
        vm.uiState.value = vm.uiState.value.copy(status = ConversationScreenStatus.FAILED)
        runBlocking { ChatLoadCoroutine(vm, 1).run() }
        assertEquals(ConversationScreenStatus.SUCCESS, vm.uiStateFlow.value.status)
        // The reload keeps the same conversation id.
        assertEquals(id, vm.conversationId)
    }

    @Test
    fun postbackStatusesAndItemDiffs() {
        val button = PostbackAction("Buy")
        val text = Message.create(TextContent("pick", listOf(button)))
        val card = Message.create(ImageContent("https://img", actions = listOf(button)))
        val log = listOf(DividerItem("new"), MessageLogItem(text), MessageLogItem(card), MessageLogItem(Message.create(TextContent("plain"))))
        val statuses = mutableMapOf<String, PostbackStatus>()
        // Marks postback "p1" VALID over a log holding a divider, a text and a card with the same
        // button, and a plain text.
        val sent = PostbackUpdateCoroutine().updateStatuses(statuses, "p1", PostbackStatus.VALID, log, PostbackStatusApplier())
        assertEquals(mapOf("p1" to PostbackStatus.VALID), sent.updatedPostbackStatuses)
        assertFalse(sent.showBanner)
        // The returned log equals the input, and entries 0 and 3 are the very same instances, so
        // entries without a postback button are not rebuilt.
        assertEquals(log, sent.messageLogEntryList)
        assertTrue(sent.messageLogEntryList[0] === log[0] && sent.messageLogEntryList[3] === log[3])
        // A null id with RESET empties the passed map in place and asks for the error banner.
        val reset = PostbackUpdateCoroutine().updateStatuses(statuses, null, PostbackStatus.RESET, log, PostbackStatusApplier())
        assertTrue(reset.showBanner && statuses.isEmpty())
        // Same entries match on their key; a changed postback makes a text item a new one.
        val diff = MessageDiffCallback()
        assertTrue(diff.b(MessageLogItem(text), MessageLogItem(text.copy(content = TextContent("pick", listOf(button))))))
        // Changing only the postback button from "Buy" to "Sell" makes the two text items compare
        // unequal.
        assertFalse(diff.b(MessageLogItem(text), MessageLogItem(text.copy(content = TextContent("pick", listOf(PostbackAction("Sell")))))))
        assertTrue(diff.b(MessageLogItem(card), MessageLogItem(card)))
        assertTrue(diff.b(DividerItem("new"), DividerItem("new")))
        // A divider and a loading item with the same text still compare unequal.
        assertFalse(diff.b(DividerItem("new"), LoadingItem("new")))
        assertFalse(diff.a(MessageLogItem(text), MessageLogItem(card)))
        // Two plain texts without buttons give no new postback action.
        assertNull(diff.compareWithNewItem(TextContent("a"), TextContent("b"), true).newPostbackMessageAction)
    }
}
