/*
 * Drives MessagingViewModel under Robolectric with a ClientFixture, a SavedStateHandle built from
 * saved pairs, and the fixture's analytics and dispatcher. It checks the screen state the view
 * model resolves, the host events and analytics it records, and how ClearNotification and
 * notification launches change that state. The saved keys CONVERSATION_ID, NOTIFICATION_ID,
 * CAMPAIGN_ID and MESSAGING_SCREEN choose the starting screen. An unreadable saved screen falls
 * back to the most recent conversation, and a disconnected session yields a failed screen.
 */
package messaging.state

import androidx.lifecycle.SavedStateHandle
import analytics.ConversationClosed
import analytics.ConversationOpenedDirectly
import analytics.ConversationOpenedFromPush
import analytics.MessagingOpened
import app.analytics.ScreenView
import app.chat.ClientFixture
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import events.CampaignNotificationOpened
import events.ConversationOpenedFromNotification
import kotlinx.serialization.json.Json
import messaging.ConversationsListScreen
import messaging.MessagingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagingViewModelTest {
    /**
     * tearDown reads this unconditionally, so every test must assign it before it ends.
     */
    private lateinit var client: ClientFixture

    @After
    fun tearDown() = client.close()

    private fun viewModel(vararg saved: Pair<String, Any?>): MessagingViewModel {
        // Creates a fixture only when none exists, so several view models in one test share its
        // session and analytics. The second test assigns its own fixture first, and this check
        // keeps it.
        if (!::client.isInitialized) client = ClientFixture()
        return MessagingViewModel(MessagingEntryPointHandler(client.lorlaVex), SavedStateHandle(mapOf(*saved)), client.analytics, client.dispatcher)
    }

    @Test
    fun aNotificationOpensItsConversation() {
        var launched = 0
        client = ClientFixture()
        val vm = MessagingViewModel(
            MessagingEntryPointHandler(client.lorlaVex),
            SavedStateHandle(mapOf("CONVERSATION_ID" to "c9", "NOTIFICATION_ID" to 4, "CAMPAIGN_ID" to "camp")),
            client.analytics,
            app.chat.listener.MessagingEventDispatcher({ client.hostEvents.add(it) }, { launched++ }),
        )
        // A conversation id with a notification id opens that conversation with the notification
        // kept. The campaign event is dispatched before the conversation event.
        assertEquals(Success(true, ConversationScreen("c9", 4)), vm.state.value)
        assertEquals(1, launched)
        assertTrue(client.hostEvents[0] is CampaignNotificationOpened)
        assertTrue(client.hostEvents[1] is ConversationOpenedFromNotification)
        awaitTrue { client.analytics.recorded.containsAll(listOf(ConversationOpenedFromPush, MessagingOpened)) }
        // Leaving a push conversation is not a close; the notification is forgotten.
        vm.handleAction(ClearNotification)
        assertEquals(FragmentState.Placeholder, vm.state.value)
        vm.handleAction(LaunchConversationScreenFromNotification("c10", 5))
        // After the clear, launching from a notification gives Success(false, …) with the
        // notification id dropped, and the analytics record a direct open.
        assertEquals(Success(false, ConversationScreen("c10", null)), vm.state.value)
        awaitTrue { client.analytics.recorded.contains(ConversationOpenedDirectly) }
        assertTrue(ConversationClosed !in client.analytics.recorded)
    }

    @Test
    fun resolvesTheSavedOrDefaultScreen() {
        client = anonymousWithConversation("hi")
        val list = viewModel("MESSAGING_SCREEN" to Json.encodeToString(MessagingScreen.serializer(), ConversationsListScreen))
        awaitTrue { list.state.value == Success(ConversationsListFragmentScreen) }
        awaitTrue { client.analytics.recorded.contains(ScreenView("conversationListScreen", "ConversationsListFragmentScreen", "close")) }
        // The default (most recent conversation) without a readable saved screen.
        val latest = viewModel("MESSAGING_SCREEN" to "{broken")
        // "{broken" isn't valid JSON, so the saved screen is ignored and ConversationScreen(null,
        // null) is used.
        awaitTrue { latest.state.value == Success(ConversationScreen(null, null)) }
        latest.handleAction(PersistScreenState)
        awaitTrue { latest.state.value is Success }
        // A direct conversation is closed when left.
        val direct = viewModel("CONVERSATION_ID" to "c1")
        direct.handleAction(ClearNotification)
        awaitTrue { client.analytics.recorded.contains(ConversationClosed) }
        // Without a session the screen can't be resolved.
        client.session.sessionState = app.chat.DisconnectedState(app.chat.SessionHandler(client.session))
        val failed = viewModel()
        awaitTrue { (failed.state.value as? Success)?.screen is FailedResolvedFragmentScreen }
    }
}
