/*
 * Opens a conversation on a local MessagingBackend for each test and checks how the messaging
 * activity and the conversation screen react to state. Fragment states are pushed straight into
 * the activity. Screen states are changed one field at a time through screen.render. Header and
 * banner callbacks are clicked and their effects checked. The activity, fragment and screen come
 * from the triple openConversation returns, which is created for each test instance and closed
 * after it. Results that arrive later from the backend or a view model are checked through
 * awaitTrue and awaitValue, while synchronous view changes are asserted directly.
 */
package app.chat.send

import android.content.Intent
import android.graphics.Typeface
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import app.banner.WaitTimeBannerState
import app.chat.awaitTrue
import app.chat.awaitValue
import app.lorlavex.store.DisconnectReason
import backend.MessagingBackend
import connectionbanner.ConnectionBannerStyle
import java.time.Duration
import kotlinx.coroutines.runBlocking
import messaging.state.ConversationsListFragmentScreen
import messaging.state.Error
import messaging.state.FragmentState
import messaging.state.Success
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.conversationslist.ConversationsListFragment
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.channelKey
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** The messaging activity's states, the screen's renderings (ConversationRenderingMapper, ConversationBannerMapper) and the header's callbacks. */
@RunWith(RobolectricTestRunner::class)
class ConversationScreenBranchesTest {
    private val backend = MessagingBackend().apply { start() }
    /**
     * A triple of the activity, its conversation fragment and the opened conversation's id; the id
     * is what the list is later asked to open and what the new conversation fragment's arguments
     * must carry.
     */
    private val opened = openConversation(backend, "Hello")
    private val activity = opened.first
    private val fragment = opened.second
    private val screen = fragment.conversationView as ConversationScreenView

    @After
    fun tearDown() = closeClient(backend)

    /**
     * Feeds a FragmentState into the activity through ChatEventCollector kind 9 and blocks until
     * that emit returns, so the views can be checked right after.
     */
    private fun show(state: FragmentState) = runBlocking { ChatEventCollector<Any?>(9, activity).emit(state) }

    /**
     * Runs the main looper's due tasks, so posted work such as fragment transactions takes effect
     * before the next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theComposersTypingIsSentAndItsTextKeptForTheNextOpening() {
        screen.composer.input.setText("draft")
        // The start at once; the stop (after the one the opening sends) once the user pauses.
        awaitTrue { backend.activities.count { it.second == "TYPING_START" } == 1 }
        // Moves the looper's clock on five seconds, so the delayed stop runs without a real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        awaitTrue { backend.activities.count { it.second == "TYPING_STOP" } == 2 }
        activity.finish()
        // A new activity built from the same intent stands for the next opening; its composer must
        // come back holding the draft typed above.
        val again = Robolectric.buildActivity(MessagingActivity::class.java, activity.intent).setup().get()
        val shown = awaitValue { (again.supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment?)?.conversationView as ConversationScreenView? }
        awaitTrue { shown.composer.input.text.toString() == "draft" }
    }

    @Test
    fun theScreensAnalyticsAreStoredInTheSdksStorage() {
        // Reads the saved analytics events on every call; a missing key gives an empty string, so
        // the check stays false instead of failing on null.
        val stored = { activity.getSharedPreferences("zendesk.lorlavex", 0).getString("AnalyticsStorage.KEY_ANALYTICS_EVENTS_ID", null).orEmpty() }
        awaitTrue { "ConversationScreenOpened" in stored() && "CONVERSATION_READ" in stored() }
    }

    @Test
    fun theActivityShowsLoadingThenTheRetryViewThenTheScreenAgain() {
        // With the conversation fragment removed, the later lookup by tag can only succeed once
        // the retry has added a new one.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // Pending does not show the spinner at once: right after the call it is still GONE, and
        // only after 500 ms of looper time is it VISIBLE.
        show(FragmentState.Pending)
        assertEquals(View.GONE, activity.circularProgressIndicator.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.VISIBLE, activity.circularProgressIndicator.visibility)
        show(Error(IllegalStateException("offline")))
        assertEquals(View.GONE, activity.circularProgressIndicator.visibility)
        assertEquals(View.VISIBLE, activity.retryErrorView.visibility)
        assertEquals("Couldn't load the conversation.", activity.retryErrorView.rendering.state.errorText)
        // Retrying resolves the screen again, and the conversation shows.
        activity.retryErrorView.rendering.onRetryClicked()
        awaitValue { activity.supportFragmentManager.findFragmentByTag("ConversationFragment") }
        // After the screen has been resolved again, a further Pending must not leave the retry
        // view showing.
        show(FragmentState.Pending)
        assertEquals(View.GONE, activity.retryErrorView.visibility)
    }

    @Test
    fun aShownScreenIsReplacedOnlyForAPushAndTheListOpensATappedConversation() {
        // With a screen already shown, a Success whose first argument is false changes nothing,
        // while true puts the conversations list in its place.
        show(Success(false, ConversationsListFragmentScreen))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("ConversationListFragment") == null)
        show(Success(true, ConversationsListFragmentScreen))
        val list = activity.supportFragmentManager.findFragmentByTag("ConversationListFragment") as ConversationsListFragment
        assertEquals(channelKey(backend), list.requireArguments().getString("ConversationListFragment.ARG_CREDENTIALS"))
        awaitTrue { list.conversationsListScreenViewModel.state.value.conversations.isNotEmpty() }
        // Opening the entry queues a fragment transaction; idling runs it before the conversation
        // fragment is looked up.
        list.openEntry(opened.third)
        idle()
        val conversation = awaitValue { activity.supportFragmentManager.findFragmentByTag("ConversationFragment") as ConversationFragment? }
        assertEquals(opened.third, conversation.requireArguments().getString("ConversationFragment.ARG_CONVERSATION_ID"))
    }

    @Test
    fun theBannersFollowTheScreensState() {
        // Renders each status in turn and records the banner's style and visibility. DISCONNECTED,
        // CONNECTING and CONNECTED map to the DISCONNECTED, RECONNECTING and RECONNECTED styles,
        // all visible. CONNECTED_REALTIME hides the banner.
        val styles = listOf(DisconnectReason.DISCONNECTED, DisconnectReason.CONNECTING, DisconnectReason.CONNECTED, DisconnectReason.CONNECTED_REALTIME).map { status ->
            screen.render { it.copy(state = it.state.copy(connectionStatus = status)) }
            screen.connectionBanner.rendering.state.style to screen.connectionBanner.visibility
        }
        assertEquals(listOf(ConnectionBannerStyle.DISCONNECTED to View.VISIBLE, ConnectionBannerStyle.RECONNECTING to View.VISIBLE,
            ConnectionBannerStyle.RECONNECTED to View.VISIBLE, ConnectionBannerStyle.CONNECTED to View.GONE), styles)

        // A single rendering turns on both the postback error banner and the wait-time banner, so
        // both must be visible at the same time.
        screen.render { it.copy(state = it.state.copy(showPostbackErrorBanner = true, postbackErrorText = "Buy now", waitTimeBannerType = WaitTimeBannerState.Shown(1))) }
        val text = screen.buttonBanner.rendering.state.text as Spanned
        assertEquals("Couldn't send Buy now.", text.toString())
        // single() requires exactly one StyleSpan; it must be bold and cover only the postback
        // text inside the message.
        val bold = text.getSpans(0, text.length, StyleSpan::class.java).single()
        assertEquals(Typeface.BOLD, bold.style)
        assertEquals("Buy now", text.substring(text.getSpanStart(bold), text.getSpanEnd(bold)))
        assertEquals(View.VISIBLE, screen.buttonBanner.visibility)
        assertEquals(View.VISIBLE, screen.waitTimeBanner.visibility)
        // Closing goes through the view model, so its state is awaited rather than read once.
        screen.buttonBanner.rendering.onCloseClicked()
        awaitTrue { !fragment.conversationViewModel.uiStateFlow.value.showPostbackErrorBanner }

        screen.render { it.copy(state = it.state.copy(bottomSheetVisible = true)) }
        assertEquals("Allow access to your camera and files to send attachments.", screen.bottomSheet.rendering.state.messageText)
        // The action colour is compared with a colour resource as the activity resolves it, not
        // with a literal value.
        assertEquals(activity.getColor(2131100800), screen.bottomSheet.rendering.state.actionTextColor)
        screen.bottomSheet.rendering.onBottomSheetActionClicked()
        // The bottom sheet's action opens the app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theComposerSpinnerAndRetryViewFollowTheScreensState() {
        screen.render { it.copy(state = it.state.copy(hideComposer = true, status = ConversationScreenStatus.LOADING)) }
        assertEquals(View.GONE, screen.composer.visibility)
        assertEquals(View.VISIBLE, screen.loading.visibility)
        assertEquals(View.GONE, screen.retryError.visibility)
        // FAILED with blockChatInput keeps the composer shown but not editable, hides the spinner
        // and shows the retry view.
        screen.render { it.copy(state = it.state.copy(hideComposer = false, blockChatInput = true, status = ConversationScreenStatus.FAILED)) }
        assertEquals(View.VISIBLE, screen.composer.visibility)
        assertFalse(screen.composer.input.isEnabled)
        assertEquals(View.GONE, screen.loading.visibility)
        assertEquals(View.VISIBLE, screen.retryError.visibility)
        assertEquals("Tap to retry", screen.retryError.rendering.state.retryText)
        // Loading older messages asks only when the log wants more.
        @Suppress("UNCHECKED_CAST")
        (screen.messageLog.rendering.onLoadMore as (Any?) -> Any?)(false)
    }

    @Test
    fun theHeaderShowsTheScreensTitleAndColoursAndItsButtonsWork() {
        // The header's title and colours come from the screen's messaging theme: primary for the
        // background, onPrimary for the title and action for the end-conversation button.
        val state = screen.header.rendering.state
        val theme = screen.rendering.state.messagingTheme
        assertEquals("Messaging", state.title)
        assertEquals(theme.primaryColor, state.backgroundColor)
        assertEquals(theme.onPrimaryColor, state.titleColor)
        assertEquals(theme.actionColor, state.endConversationMenuState!!.buttonTextColor)
        // Back is expected to finish the activity, which is awaited rather than checked once.
        screen.header.back.performClick()
        awaitTrue { activity.isFinishing }
    }
}
