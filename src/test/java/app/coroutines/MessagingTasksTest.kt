/*
 * Drives BackgroundTaskLambda's messaging kinds and SuspendImageTask's conversation operations
 * against an in-process backend under Robolectric. Each kind is chosen by an integer and takes two
 * arguments whose roles differ per kind. The second test builds a fixture with one user and one
 * conversation, then walks screen resolution, events, transcript download, conversation actions,
 * kit tasks, and the send, create and load-more operations. Each test closes its backend or
 * fixture in a finally block so that a failed assertion still releases it.
 */
package app.coroutines

import android.app.DownloadManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.core.view.WindowInsetsControllerCompat
import app.analytics.ScreenView
import app.chat.*
import app.chat.LoadMoreMessages
import app.conversation.model.Conversation
import app.conversation.model.ConversationType
import app.conversation.model.Message
import app.conversation.model.TextContent
import app.fields.ConversationFieldStore
import app.storage.ConversationRepository
import app.lorlavex.store.*
import backend.MessagingBackend
import kit.KitConfig
import kit.KitContext
import kotlinx.coroutines.runBlocking
import messaging.ConversationsListScreen
import messaging.ExitActionType
import messaging.NewConversation
import messaging.events.ScreenEvent
import messaging.screen.*
import messaging.state.ConversationScreen
import messaging.state.MessagingEntryPointHandler
import messaging.state.Success
import metadata.MetadataCoordinator
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payload.RequestPayload
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** BackgroundTaskLambda's messaging kinds and SuspendImageTask's conversation operations. */
@RunWith(RobolectricTestRunner::class)
class MessagingTasksTest {
    /**
     * Builds the task for one kind and invokes it with a null argument, blocking until its result
     * returns.
     */
    private fun run(first: Any?, second: Any?, kind: Int) = runBlocking { BackgroundTaskLambda(first, second, kind).invoke(null) }

    @Test
    fun startsTheMessagingScreenAndOpensAConversation() {
        val backend = MessagingBackend().apply { start() }
        try {
            // The middle value of the returned triple is not used.
            val (activity, _, conversationId) = openConversation(backend, "Hi")
            // The activity has its view model and its entry job has completed.
            assertTrue(activity.hasViewModel && activity.entryJob!!.isCompleted)
            // The window's status bar takes the applied theme's colour.
            assertEquals(activity.appliedTheme!!.statusBarColor, activity.window.statusBarColor)
            // The default primary colour is dark, so the status bar's icons are light.
            assertFalse(WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars)
            // Below STARTED the screen states are not collected: kind 2's stays.
            (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
            run(activity, conversationId, 2)
            assertEquals(Success(false, ConversationScreen(conversationId, null)), activity.messagingScreenViewModel.state.value)
        } finally {
            closeClient(backend)
        }
    }

    @Test
    fun resolvesLaunchRequestsAndRunsTheKitsTasks() {
        // The backend's page size is set to 1 before anything is fetched.
        val fx = anonymousWithConversation("Hi", "Bye").apply { backend.pageSize = 1 }
        try {
            val conversation = fx.backend.conversations.values.single()
            val viewModel = EntryViewModel(MessagingEntryPointHandler(fx.lorlaVex), fx.analytics)
            // Kind 3 resolves a launch request into the view model's screen state.
            run(viewModel, ConversationsListScreen, 3)
            assertEquals(ReadyScreenState(ConversationListScreenResult), viewModel.screenState.value)
            // A new conversation request resolves to a conversation screen with no id and startNew
            // set.
            run(viewModel, NewConversation(ExitActionType.CONVERSATION_LIST), 3)
            assertEquals(ReadyScreenState(ConversationScreenResult(ConversationScreen(null, null, startNew = true))), viewModel.screenState.value)
            // Each resolution records one screen view, in order.
            assertEquals(listOf("conversationListScreen", "conversationScreen"), fx.analytics.recorded.map { (it as ScreenView).screenName })
            val event = object : ScreenEvent {}
            run(viewModel, event, 4)
            // Kind 4 hands the very same event instance to eventSender. tryReceive reads it
            // without suspending.
            assertTrue(viewModel.eventSender.tryReceive().getOrNull() === event)

            // The transcript: the session hands the action to kind 7, which queues it.
            val user = fx.backend.users.values.single()
            // Basic auth over "id:sessionToken", Base64-encoded, as the transcript endpoint
            // expects.
            val auth = "Basic " + java.util.Base64.getEncoder().encodeToString("${user.id}:${user.sessionToken}".toByteArray())
            runBlocking { fx.api.downloadTranscript(conversation.id, auth, "Acme") }
            val manager = shadowOf(fx.fixture.context.getSystemService(DownloadManager::class.java))
            // The most recently enqueued download is the transcript request.
            val request = shadowOf(manager.getRequest(manager.requestCount - 1L))
            assertEquals(fx.backend.baseUrl + "api/services/end_user_connector/conversations/${conversation.id}/transcript/download?message_count=500", request.uri.toString())
            // The file name holds the given name and a stamp of eight digits, a hyphen and four
            // digits.
            assertTrue(request.destination.path!!.matches(Regex(".*/Download/Message-history_Acme_\\d{8}-\\d{4}\\.txt")))
            val header = request.requestHeaders.single { it.first == "Authorization" }.second
            // Fetching the same URL with the same Authorization header returns one "Bot: text"
            // line per message.
            assertEquals("Bot: Hi\nBot: Bye", OkHttpClient().newCall(Request.Builder().url(request.uri.toString()).header("Authorization", header).build()).execute().body!!.string())

            val interactor = fx.fixture.interactor
            // An unsupported action yields a generic error effect and no second value.
            assertEquals(EffectResult(ErrorEffect(EffectKind.GENERIC), null), run(UnsupportedAction, interactor, 7))
            run(MarkReadAction(conversation.id), interactor, 7)
            // Marking the conversation as read makes the backend record a CONVERSATION_READ
            // activity for it.
            assertEquals(conversation.id to "CONVERSATION_READ", fx.backend.activities.last())

            // 5: the push token; 10: a payload sent; else: the metadata.
            val sent = mutableListOf<Pair<String, RequestPayload>>()
            // The kit sends payloads under its configured key, and the lambda records each send.
            val kit = KitContext(interactor, { key, payload -> sent += key to payload }, KitConfig("key1"))
            run(kit, "token1", 5)
            assertEquals("token1", user.pushToken)
            // Kind 10 returns the payload wrapped in a success and sends it once under "key1".
            assertEquals(Result.success(RequestPayload("p")), run(kit, RequestPayload("p"), 10))
            assertEquals(listOf("key1" to RequestPayload("p")), sent)
            val fields = ConversationFieldStore().apply { fields["old"] = 1 }
            run(MetadataCoordinator(fields), linkedMapOf("plan" to "gold", "none" to null), 26)
            // The stored fields are replaced: "old" is gone and the null-valued "none" is dropped.
            assertEquals(mapOf<String, Any>("plan" to "gold"), fields.fields)

            // SuspendImageTask's conversation operations.
            val events = fx.fixture.events
            // Fetched before sending, so its first message is one of the conversation's original
            // messages.
            val stored = runBlocking { (interactor.repository as ConversationRepository).fetchConversation(conversation.id) }
            val message = Message.create(TextContent("Sent"))
            val ok = runBlocking { SuspendImageTask().sendMessageCase(interactor, SendMessage(message, conversation.id), message) }
            assertEquals("Sent", (((ok.result as SuccessResult).value as Message).content as TextContent).text)
            // Sending emits both a MessageUpdated event and a ConversationUpdated event for this
            // conversation.
            assertTrue(events.any { it is MessageUpdated } && events.any { it is ConversationUpdated && it.conversation.id == conversation.id })
            val created = runBlocking { SuspendImageTask().createConversation(interactor, CreateConversation("Second", ConversationType.PERSONAL, null)) }
            // A second conversation now exists, and it belongs to the same user.
            assertEquals(2 to user.id, fx.backend.conversations.size to created.user.id)
            // The stored message's received time is converted from milliseconds to seconds as a
            // Double.
            val more = runBlocking { SuspendImageTask().loadMoreMessages(LoadMoreMessages(conversation.id, stored.messages[0].received.time / 1000.0), interactor) }
            assertEquals(3, (more.conversation as Conversation).messages.size)
        } finally {
            fx.close()
        }
    }
}
