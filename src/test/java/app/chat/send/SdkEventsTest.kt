/*
 * Drives a fake messaging backend against a conversation screen opened through the real client,
 * then checks what the client's listeners, its store event stream, the view model and the rendered
 * message log see after each change on the server side. Every test instance starts its own backend
 * and opens a conversation with openConversation. It then blocks in init until the view model
 * reports a realtime connection, so each test begins connected, and tearDown closes the client
 * against that backend. Store events are collected into a thread-safe list from the client scope.
 * Assertions poll with awaitTrue because pushes arrive asynchronously.
 */
package app.chat.send

import app.banner.WaitTimeBannerState
import app.chat.awaitTrue
import app.chat.listener.MessagingEventDispatcher
import app.conversation.model.ActivityEvent
import app.conversation.model.ControlType
import app.conversation.model.OpenedStatus
import app.conversation.model.ProactiveStatusData
import app.conversation.model.WaitRange
import app.dispatch.LoadingItem
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConversationRemovedSuccess
import app.lorlavex.store.DisconnectReason
import app.lorlavex.store.ErrorEvent
import app.lorlavex.store.LogoutUserCompleted
import app.lorlavex.store.ProactiveMessageStatusChanged
import app.proactive.delivery.DeliveryStatus
import app.proactive.tracking.ProactiveStatusTracker
import android.content.Intent
import app.network.HttpStatusException
import backend.MessagingBackend
import client.Client
import errors.CodedError
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.channelKey
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** The SDK's listeners and the realtime pushes, on a conversation MessagingActivity opened after the SDK's initialise. */
@RunWith(RobolectricTestRunner::class)
class SdkEventsTest {
    /**
     * Field initialisers run top to bottom, so the backend is started before openConversation uses
     * it, and the client fields below are read only after the conversation is opened.
     */
    private val backend = MessagingBackend().apply { start() }
    private val opened = openConversation(backend, "Hello")
    private val id = opened.third
    private val vm = opened.second.conversationViewModel
    private val screen = opened.second.conversationView as ConversationScreenView
    private val client = Client.instance!!
    private val api = client.extras.api!!
    /**
     * Only listeners that are EventHandler instances are kept; the tests pick among them by their
     * target's type or by kind.
     */
    private val handlers = client.extras.session!!.eventDispatcher.listeners.filterIsInstance<EventHandler>()

    /** What the store (the client's event bus, EventHandler kind 2) hears. */
    private val stored = CopyOnWriteArrayList<Any?>().also { seen -> Client.scope.launch { api.store.events.collect { seen.add(it) } } }

    init {
        // Blocks construction until the realtime connection is up, so pushes the backend sends in
        // a test are not lost before the client listens.
        awaitTrue { vm.uiStateFlow.value.connectionStatus == DisconnectReason.CONNECTED_REALTIME }
    }

    /**
     * Runs after each test and closes the client against this instance's backend, since every test
     * opens its own.
     */
    @After
    fun tearDown() = closeClient(backend)

    /**
     * Last entry of the rendered message log, which is where the typing indicator is expected to
     * appear.
     */
    private fun lastShown() = screen.messageLog.rendering.messageLogState.messages.last()

    @Test
    fun theQueueAndTypingFollowTheConversationsStatus() {
        // Queued: the wait time is asked for, and its place in the queue reaches the store; the banner shows.
        backend.conversations.getValue(id).wait = listOf(2, 9, 3, 7)
        backend.updateStatus(id, "queued")
        // The four wait values come back as one store event: wait range 2 to 9, position 3 of a
        // total of 7, carried on a TYPING_START activity event.
        awaitTrue { ActivityEventReceived(ActivityEvent(id, ControlType.TYPING_START, range = WaitRange(2, 9), current = 3, total = 7)) in stored }
        awaitTrue { vm.waitTimeBannerService.bannerState.value == WaitTimeBannerState.Shown(1) }
        backend.sendActivity(id, "TYPING_START", "Ann")
        // A typing activity from Ann is rendered as a LoadingItem at the end of the log.
        awaitTrue { lastShown() == LoadingItem("Ann") }
        // Assigned: the status controller goes idle, so typing leaves the screen, and the banner hides.
        backend.updateStatus(id, "assigned")
        // Only the disappearance of the loading row is awaited; the banner is then checked once,
        // without polling.
        awaitTrue { lastShown() !is LoadingItem }
        assertEquals(WaitTimeBannerState.Hidden, vm.waitTimeBannerService.bannerState.value)
    }

    @Test
    fun aRemovedConversationLeavesTheStore() {
        // The removal push must reach the store, and a user fetched from the API afterwards must
        // no longer list the conversation.
        backend.removeConversation(id)
        awaitTrue { ConversationRemovedSuccess(id) in stored }
        assertTrue(runBlocking { api.getCurrentUser() }!!.conversations.none { it.id == id })
    }

    @Test
    fun aRevokedUserIsLoggedOutAndTheChatEnds() {
        // Revokes the only user on the backend, so the send below meets the 403 that the last
        // assertion looks for.
        backend.users.values.single().revoked = true
        screen.composer.input.setText("Still there?")
        screen.composer.send.performClick()
        // The failure ends in a completed logout in the store and in the view model asking to end
        // the chat.
        awaitTrue { stored.any { it is LogoutUserCompleted } }
        awaitTrue { vm.uiStateFlow.value.shouldEndChat }
        // The revoking failure goes to the listeners as it is (BackgroundTaskLambda kind 19).
        awaitTrue { stored.any { it is ErrorEvent && (it.error as? HttpStatusException)?.statusCode == 403 } }
    }

    @Test
    fun anExpiredJwtReachesTheListenersAsTheSdksError() {
        // The JWT issued here is expected to be already expired, so the login is reported to the
        // store as a CodedError with code 12 and the expiry message.
        runBlocking { api.loginUser(backend.issueJwt("ext-1", 1000)) }
        awaitTrue { stored.any { it is ErrorEvent && (it.error as? CodedError)?.let { e -> e.code == 12 && e.message == "The JWT has expired" } == true } }
    }

    @Test
    fun aConversationOpenedFromAProactiveNotificationIsReportedOpened() {
        // Opens a second MessagingActivity as if from a notification: the channel key goes under
        // the CREDENTIALS extra and NOTIFICATION_ID carries 42.
        val intent = Intent(opened.first, MessagingActivity::class.java).putExtra(Sj.h_2.CREDENTIALS, channelKey(backend)).putExtra("NOTIFICATION_ID", 42)
        Robolectric.buildActivity(MessagingActivity::class.java, intent).setup()
        // The tracker is found among the EventHandlers by its target's type; single throws unless
        // exactly one matches.
        val tracker = handlers.single { it.target is ProactiveStatusTracker }.target as ProactiveStatusTracker
        // The notification id becomes the tracker's key as a string, with status OPENED and no
        // second value.
        awaitTrue { tracker.statuses["42"] == (DeliveryStatus.OPENED to null) }
    }

    @Test
    fun proactiveStatusesReachTheTrackerAndHostEventsTheHostsHook() {
        // Dispatches the status straight through the API rather than from the backend; m1 becomes
        // the tracker key and a1 the paired value.
        api.dispatchProactiveMessageStatus(ProactiveMessageStatusChanged(OpenedStatus(ProactiveStatusData("m1", "a1"))))
        val tracker = handlers.single { it.target is ProactiveStatusTracker }.target as ProactiveStatusTracker
        awaitTrue { tracker.statuses["m1"] == (DeliveryStatus.OPENED to "a1") }
        // The kind 4 handler wraps a MessagingEventDispatcher whose onEvent must be the very
        // object set as the client's hook, checked by identity.
        assertSame(client.hooks.onEvent, (handlers.single { it.kind == 4 }.target as MessagingEventDispatcher).onEvent)
    }
}
