/*
 * Tests ConversationsListViewModel directly, with no activity, over a ClientFixture. listViewModel
 * builds a fresh fixture and seeds a JWT user "ext-1" with two conversations. It logs that user in
 * with a token valid for one hour and builds the view model from the fixture's settings,
 * overriding canUserCreateMoreConversations. Each call replaces the client field, so a test that
 * builds a second view model closes the first fixture itself, and tearDown closes only the last
 * one.
 */
package ui.conversationslist

import app.analytics.AnalyticsEvent
import app.chat.ClientFixture
import app.chat.awaitTrue
import app.conversationslist.model.ConversationEntry
import app.conversationslist.model.LoadMoreStatus
import app.events.ConversationStartedEvent
import app.repository.ConversationRepository
import app.sunco.VisibleScreenTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConversationsListTest {
    private lateinit var client: ClientFixture

    @After
    fun tearDown() {
        client.close()
        VisibleScreenTracker.visibleScreens.clear()
    }

    /** A JWT user with conversations "Billing" and "Orders", logged in. */
    private fun listViewModel(canCreate: Boolean = true): ConversationsListViewModel {
        // Overwrites client, so a fixture from an earlier call must already be closed.
        client = ClientFixture()
        val user = client.backend.addUser("ext-1")
        // Billing gets a message and Orders none, yet both are expected in the list.
        client.backend.sendAsBusiness(client.backend.addConversation(user.id, "Billing").id, "Invoice sent")
        client.backend.addConversation(user.id, "Orders")
        // The token's expiry is in seconds: the current time plus 3600, one hour ahead.
        runBlocking { client.api.loginUser(client.backend.issueJwt("ext-1", System.currentTimeMillis() / 1000 + 3600)) }
        val settings = client.settings.copy(canUserCreateMoreConversations = canCreate)
        // The repository wraps the same lorlaVex the view model gets, so a conversation created
        // through client.lorlaVex reaches the list.
        return ConversationsListViewModel(settings, client.lorlaVex, ConversationRepository(client.lorlaVex), VisibleScreenTracker(), client.dispatcher, client.analytics)
    }

    /**
     * Skips non-conversation entries such as load-more rows and gives each conversation's
     * participants, which here equal the titles.
     */
    private fun ConversationsListViewModel.names() = state.value.conversations.filterIsInstance<ConversationEntry>().map { it.participants }

    @Test
    fun loadsTheConversationsAndReloadsOnTheirEvents() {
        val vm = listViewModel()
        awaitTrue { vm.names().toSet() == setOf("Billing", "Orders") }
        // The first event the view model emits is the notification-permission prompt.
        assertEquals(PromptNotificationPermissionRequest, runBlocking { vm.eventFlow.first() })
        // No more pages: LoadMore is ignored.
        vm.handleEvent(LoadMoreConversations)
        assertEquals(LoadMoreStatus.NONE, vm.state.value.loadMoreStatus)
        // A conversation added through the session reloads the list.
        runBlocking { client.lorlaVex.createConversation() }
        // Three entries: the two seeded conversations plus the one just created.
        awaitTrue { vm.names().size == 3 }
        vm.handleEvent(ConversationClicked)
        awaitTrue { client.analytics.recorded.contains(AnalyticsEvent.ConversationOpened) }
    }

    @Test
    fun startsAConversationOnlyWhenTheUserMay() {
        val refused = listViewModel(canCreate = false)
        refused.handleEvent(CreateConversationClicked)
        // Asserted without waiting, so the refusal is already in the state when handleEvent
        // returns.
        assertEquals(CreateConversationState.FAILED, refused.state.value.createConversationState)
        refused.handleEvent(DismissCreateConversationError)
        assertEquals(CreateConversationState.IDLE, refused.state.value.createConversationState)
        // Closed here because the next listViewModel call overwrites client.
        client.close()
        val allowed = listViewModel()
        allowed.handleEvent(CreateConversationClicked)
        // LOADING and the host event are checked at once after handleEvent, while the analytics
        // record is awaited.
        assertEquals(CreateConversationState.LOADING, allowed.state.value.createConversationState)
        assertTrue(client.hostEvents.any { it is ConversationStartedEvent })
        awaitTrue { client.analytics.recorded.contains(AnalyticsEvent.NewConversationClicked) }
    }
}
