package ui.conversationslist

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.chat.ClientFixture
import app.chat.DisconnectedState
import app.chat.SessionHandler
import app.chat.awaitTrue
import app.chat.awaitValue
import app.conversationslist.model.ConversationEntry
import app.conversationslist.model.LoadMoreEntry
import app.conversationslist.model.LoadMoreStatus
import app.events.ConversationStartedEvent
import app.repository.ConversationRepository
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConversationsListTest {
    private lateinit var client: ClientFixture

    @After
    fun tearDown() {
        client.close()
        VisibleScreenTracker.visibleScreens.clear()
    }

    /** A JWT user with conversations "Billing" and "Orders", logged in ([beforeStart] runs before the view model is made). */
    private fun listViewModel(canCreate: Boolean = true, beforeStart: () -> Unit = {}): ConversationsListViewModel {
        client = ClientFixture()
        val user = client.backend.addUser("ext-1")
        client.backend.sendAsBusiness(client.backend.addConversation(user.id, "Billing").id, "Invoice sent")
        client.backend.addConversation(user.id, "Orders")
        runBlocking { client.api.sendTyping(client.backend.issueJwt("ext-1", System.currentTimeMillis() / 1000 + 3600)) }
        val settings = client.settings.copy(canUserCreateMoreConversations = canCreate)
        beforeStart()
        return ConversationsListViewModel(settings, client.lorlaVex, ConversationRepository(client.lorlaVex), VisibleScreenTracker(), client.dispatcher, client.analytics)
    }

    private fun ConversationsListViewModel.names() = state.value.conversations.filterIsInstance<ConversationEntry>().map { it.participants }

    @Test
    fun loadsTheConversationsAndReloadsOnTheirEvents() {
        val vm = listViewModel()
        awaitTrue { vm.names().toSet() == setOf("Billing", "Orders") }
        assertEquals(PromptNotificationPermissionRequest, runBlocking { vm.eventFlow.first() })
        // No more pages: LoadMore is ignored.
        vm.handleEvent(LoadMoreConversations)
        assertEquals(LoadMoreStatus.NONE, vm.state.value.loadMoreStatus)
        // A conversation added through the session reloads the list.
        runBlocking { client.lorlaVex.createConversation() }
        awaitTrue { vm.names().size == 3 }
        vm.handleEvent(ConversationClicked)
        awaitTrue { client.analytics.recorded.contains(AnalyticsEvent.ConversationOpened) }
    }

    @Test
    fun aFailedLoadIsRetried() {
        lateinit var connected: app.chat.SessionState
        val vm = listViewModel {
            connected = client.session.sessionState
            client.session.sessionState = DisconnectedState(SessionHandler(client.session))
        }
        awaitTrue { vm.state.value.conversationsListState == ConversationsListState.FAILED_ENTRY_POINT }
        client.session.sessionState = connected
        vm.handleEvent(RetryClicked)
        awaitTrue { vm.state.value.conversationsListState == ConversationsListState.SUCCESS && vm.names().size == 2 }
    }

    @Test
    fun startsAConversationOnlyWhenTheUserMay() {
        val refused = listViewModel(canCreate = false)
        refused.handleEvent(CreateConversationClicked)
        assertEquals(CreateConversationState.FAILED, refused.state.value.createConversationState)
        refused.handleEvent(DismissCreateConversationError)
        assertEquals(CreateConversationState.IDLE, refused.state.value.createConversationState)
        client.close()
        val allowed = listViewModel()
        allowed.handleEvent(CreateConversationClicked)
        assertEquals(CreateConversationState.LOADING, allowed.state.value.createConversationState)
        assertTrue(client.hostEvents.any { it is ConversationStartedEvent })
        awaitTrue { client.analytics.recorded.contains(AnalyticsEvent.NewConversationClicked) }
    }

    @Test
    fun theFragmentRendersAndCarriesOutItsCallbacks() {
        val vm = listViewModel()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ConversationsListFragment().apply {
            conversationsListScreenViewModel = vm
            messagingSettings = client.settings
        }
        val opened = mutableListOf<String?>()
        activity.supportFragmentManager.setFragmentResultListener(ConversationsListFragment.OPEN_CONVERSATION, activity) { _, result ->
            opened.add(result.getString(ConversationsListFragment.CONVERSATION_ID))
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // While started it shows the state, in the resolved theme, and the list is the screen on view.
        val shown = awaitValue { fragment.conversationListScreen.state?.takeIf { it.conversations.size == 2 && it.messagingTheme != null } }
        assertTrue(shown.conversations.all { (it as ConversationEntry).dividerColor == shown.messagingTheme!!.onBackgroundColor })
        assertEquals(setOf(VisibleScreen.ConversationsList), VisibleScreenTracker.visibleScreens)
        assertEquals(3, fragment.conversationListScreen.childCount)
        // The notification permission is asked for (API 33+).
        awaitTrue { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains("android.permission.POST_NOTIFICATIONS") == true }
        // Taps: a conversation opens, back goes back, the buttons reach the view model.
        ConversationsListItemHandler(fragment, 0).invoke(shown.conversations.first())
        assertEquals(listOf((shown.conversations.first() as ConversationEntry).conversationId), opened)
        ConversationsListActionHandler(fragment, 1).invoke()
        assertEquals(CreateConversationState.LOADING, vm.state.value.createConversationState)
        ConversationsListActionHandler(fragment, 4).invoke()
        assertEquals(CreateConversationState.IDLE, vm.state.value.createConversationState)
        val seen = mutableListOf<ConversationsListScreenState>()
        vm.viewModelScope.launch(Dispatchers.Unconfined) { vm.state.collect { seen += it } }
        vm._state.value = vm.state.value.copy(hasMoreConversations = true, loadMoreStatus = LoadMoreStatus.FAILED, showDeniedPermission = true)
        ConversationsListItemHandler(fragment, 1).invoke(Unit)
        assertTrue(seen.any { it.loadMoreStatus == LoadMoreStatus.LOADING && it.conversations.last() is LoadMoreEntry })
        ConversationsListActionHandler(fragment, 5).invoke()
        assertEquals(false, vm.state.value.showDeniedPermission)
        ConversationsListActionHandler(fragment, 0).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
