/*
 * Drives MessagingActivity's conversation list end to end under Robolectric, against a
 * MessagingBackend holding one user with two conversations, each seeded with one business message.
 * openList keeps that user in storage, initialises the client, and waits until the session has
 * fetched messages for both conversations. It then builds the activity with the list screen
 * encoded in its intent and returns the list fragment. Tests find rows by exact text through views
 * and row, and drive the view model by clicks or by writing its state directly. reconnect toggles
 * the session's connection flow so tests can compare the reload job before and after.
 */
package ui.conversationslist

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.chat.DisconnectedState
import app.chat.ConnectedState
import app.chat.SessionHandler
import app.chat.SessionState
import app.chat.awaitTrue
import app.chat.awaitValue
import app.chat.send.ConversationFragment
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.conversationslist.model.LoadMoreEntry
import app.conversationslist.model.LoadMoreStatus
import app.lorlavex.store.DisconnectReason
import app.miraren.media.CodecHelper
import app.sunco.VisibleScreenTracker
import backend.MessagingBackend
import client.Client
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import messaging.ConversationsListScreen
import messaging.MessagingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.channelKey
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.keepUser

/** The conversations list as MessagingActivity shows it (the MESSAGING_SCREEN extra), for a user with "Refunds" and "Delivery". */
@RunWith(RobolectricTestRunner::class)
class ConversationsListScreenTest {
    /**
     * Started at construction, so each test instance gets its own running server, which tearDown
     * stops through closeClient.
     */
    private val backend = MessagingBackend().apply { start() }
    /**
     * With null rather than an external id such as "ext-1" in ConversationsListTest, the user is
     * reached through the session token kept by openList, not a JWT login.
     */
    private val user = backend.addUser(null)
    /**
     * Each conversation gets exactly one business message, and the list row joins the title and
     * that message, e.g. "Refunds: Refund of 12.50 approved", which the tests match exactly.
     */
    private val refunds = backend.addConversation(user.id, "Refunds").also { backend.sendAsBusiness(it.id, "Refund of 12.50 approved") }
    private val delivery = backend.addConversation(user.id, "Delivery").also { backend.sendAsBusiness(it.id, "Courier arrives at 3pm") }

    @After
    fun tearDown() {
        // Client.instance and VisibleScreenTracker.visibleScreens are process-wide, so they are
        // reset here for each next test to initialise and track from scratch.
        closeClient(backend)
        VisibleScreenTracker.visibleScreens.clear()
    }

    /** Plays the host app: its user (the conversations' ids) kept from an earlier run, the SDK initialised ([beforeStart] then runs), MessagingActivity opened on the list. */
    private fun openList(beforeStart: (Client) -> Unit = {}): Pair<MessagingActivity, ConversationsListFragment> {
        val context = RuntimeEnvironment.getApplication()
        // The kept conversations carry ids only, with empty message lists, so the list has content
        // only after the session has fetched their messages.
        val known = listOf(refunds, delivery).map { Conversation(it.id, emptyList(), false, null, null) }
        keepUser(ImageRecord(user.id, sessionToken = user.sessionToken, conversations = known))
        // The initialisation result is not checked here; if it fails, Client.instance!! on the
        // next line throws.
        runBlocking { CodecHelper(0).loadImage(context, channelKey(backend), {}, false) }
        // The session refreshes each kept conversation; the list shows them once both have their messages.
        awaitTrue { ((Client.instance!!.extras.session!!.sessionState as? ConnectedState)?.connection?.getUser()?.conversations ?: emptyList()).count { it.messages.isNotEmpty() } == 2 }
        // Runs after the session is loaded but before the activity exists, so a test can swap the
        // session state that the list's first load will see.
        beforeStart(Client.instance!!)
        // openConversation, which omits the MESSAGING_SCREEN extra, gets a ConversationFragment
        // instead of the list.
        val intent = Intent(context, MessagingActivity::class.java).putExtra(Sj.h_2.CREDENTIALS, channelKey(backend))
            .putExtra("MESSAGING_SCREEN", Json.encodeToString(MessagingScreen.serializer(), ConversationsListScreen))
        val activity = Robolectric.buildActivity(MessagingActivity::class.java, intent).setup().get()
        // awaitValue repeats the tag lookup until it gives a non-null fragment.
        return activity to awaitValue { activity.supportFragmentManager.findFragmentByTag("ConversationListFragment") as ConversationsListFragment? }
    }

    /**
     * Only direct children of conversationListScreen are scanned, and only TextViews whose text
     * equals [text] exactly; an empty result means the text is not shown.
     */
    private fun ConversationsListFragment.views(text: String): List<View> = conversationListScreen.run {
        (0 until childCount).map(::getChildAt).filter { (it as? TextView)?.text?.toString() == text }
    }

    /**
     * Waits for the first match; if awaitValue gives up, the failure is rethrown with the screen's
     * state in the message.
     */
    private fun ConversationsListFragment.row(text: String) = runCatching { awaitValue { views(text).firstOrNull() } }.getOrElse {
        throw AssertionError("no \"$text\" in ${conversationListScreen.state}", it)
    }

    /**
     * Waits for the ConversationFragment and then for its view model to hold a conversation,
     * returning that id for comparison with backend ids.
     */
    private fun MessagingActivity.openedConversation(): String {
        val fragment = awaitValue { supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment? }
        return awaitValue { fragment.conversationViewModel.uiStateFlow.value.conversation?.id }
    }

    /** Flips the realtime connection off and on; gives the list's reload job before and after. */
    private fun reconnect(vm: ConversationsListViewModel): Pair<Any?, Any?> {
        // Writing to this flow imitates the connection changing without any network traffic.
        val status = Client.instance!!.extras.session!!.stateFlow as MutableStateFlow<DisconnectReason>
        val before = vm.refreshJob
        // The list collects on the main thread, so it sees each value at once.
        status.value = DisconnectReason.DISCONNECTED
        // A StateFlow drops a value equal to its current one, so the DISCONNECTED step makes
        // CONNECTED_REALTIME a new value even when already connected.
        status.value = DisconnectReason.CONNECTED_REALTIME
        // refreshJob is read only once the view model's state shows the restored status.
        awaitTrue { vm.state.value.connectionStatus == DisconnectReason.CONNECTED_REALTIME }
        return before to vm.refreshJob
    }

    @Test
    fun aTappedRowOpensItsConversation() {
        val (activity, list) = openList()
        val row = list.row("Delivery: Courier arrives at 3pm")
        // The list reloads when the realtime connection comes back (ChatEventCollector kind 5).
        val (before, after) = reconnect(list.conversationsListScreenViewModel)
        // A non-null job that is not the same object as before shows that reconnecting launched a
        // new reload.
        assertTrue(after != null && after !== before)
        assertTrue(list.views("New conversation").isEmpty()) // the settings don't let this user create one
        row.performClick()
        assertEquals(delivery.id, activity.openedConversation())
    }

    @Test
    fun theAppsSettingsLetTheUserCreateANewConversationOnTheBackend() {
        // Set for "app1", the app named in the channel key, before openList so the SDK reads them
        // at initialisation; the title appears as a row and the flags enable "New conversation".
        backend.messagingSettings["app1"] = buildJsonObject { put("title", "Parcel Help"); put("isMultiConvoEnabled", true); put("canUserCreateMoreConversations", true) }
        val (activity, list) = openList()
        list.row("Parcel Help")
        list.row("New conversation").performClick()
        val created = activity.openedConversation()
        // Exactly three ids (two seeded plus the created one) show the click created one
        // conversation on the backend and opened it.
        assertEquals(setOf(refunds.id, delivery.id, created), backend.conversations.values.filter { it.userId == user.id }.map { it.id }.toSet())
    }

    @Test
    fun aFailedLoadShowsRetryAndRetryingLoads() {
        lateinit var connected: SessionState
        // Keeps the connected state and puts a DisconnectedState in its place before the activity
        // opens, so the first load fails and shows "Tap to retry".
        val (_, list) = openList { val session = it.extras.session!!; connected = session.sessionState; session.sessionState = DisconnectedState(SessionHandler(session)) }
        val retry = list.row("Tap to retry")
        assertTrue(list.views("Delivery: Courier arrives at 3pm").isEmpty())
        // A failed list is not reloaded on reconnecting.
        val (before, after) = reconnect(list.conversationsListScreenViewModel)
        // The same job object means no reload was started.
        assertSame(before, after)
        // Restored before the tap; otherwise the retry would fail again.
        Client.instance!!.extras.session!!.sessionState = connected
        retry.performClick()
        list.row("Refunds: Refund of 12.50 approved")
        assertTrue(list.views("Tap to retry").isEmpty())
    }

    @Test
    fun theLoadMoreRowTheNoticesAndBackCallTheirHandlers() {
        val (activity, list) = openList()
        val vm = list.conversationsListScreenViewModel
        list.row("Delivery: Courier arrives at 3pm")
        // A load-more row shown loads more; a failed one retries when tapped (both reload the list, which has no more pages).
        for (status in listOf(LoadMoreStatus.NONE, LoadMoreStatus.FAILED)) {
            // Appends a LoadMoreEntry and claims more pages; with NONE the shown row alone
            // triggers the load, and with FAILED the tap on the next line does, ending with NONE
            // and no more pages either way.
            vm._state.update { it.copy(conversations = (it.conversations + LoadMoreEntry(status)).toImmutableList(), hasMoreConversations = true, loadMoreStatus = status) }
            if (status == LoadMoreStatus.FAILED) list.row("Tap to retry").performClick()
            awaitTrue { vm.state.value.loadMoreStatus == LoadMoreStatus.NONE && !vm.state.value.hasMoreConversations }
        }
        // Both notices are set at once, so both rows and two "Dismiss" views show; each Dismiss
        // clears its own flag.
        vm._state.update { it.copy(createConversationState = CreateConversationState.FAILED, showDeniedPermission = true) }
        list.row("You can't start another conversation.")
        list.row("Notifications are off: turn them on in Settings to hear of replies.")
        list.views("Dismiss").forEach(View::performClick)
        awaitTrue { vm.state.value.createConversationState == CreateConversationState.IDLE && !vm.state.value.showDeniedPermission }
        assertTrue(list.views("Dismiss").isEmpty())
        // The "<" row is the back control, and clicking it finishes the activity.
        list.row("<").performClick()
        awaitTrue { activity.isFinishing }
    }
}
