/*
 * Keeps the conversations list screen state in a StateFlow and sends one-off messaging events
 * through a channel that is read as a flow. Loading goes through initialize, which fetches
 * conversations from the repository and either writes them into state or marks the entry point
 * failed, and after a success it sends a notification-permission prompt. UI events arrive through
 * handleEvent, which updates state, starts reloads in viewModelScope and records analytics.
 * Besides the load at creation, reloads come from the realtime connection collector and from the
 * registered event handler, which onCleared removes.
 */
package ui.conversationslist

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsProcessor
import app.chat.send.ChatEventCollector
import app.chat.send.EventHandler
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord as User
import app.lorlavex.LorlaVex
import app.lorlavex.LorlaVexResult
import app.lorlavex.store.SdkBase
import app.conversationslist.model.LoadMoreStatus
import app.events.ConversationSource
import app.events.ConversationStartedEvent
import app.events.CreateConversationData
import app.messaging.MessagingEventDispatcher
import app.repository.ConversationRepository
import app.settings.MessagingSettings
import app.sunco.VisibleScreenTracker
import app.time.toTimestamp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

/**
 * Holds the conversations list screen state. A LorlaVex event handler is registered on
 * creation and removed in onCleared.
 */
internal class ConversationsListViewModel(
    messagingSettings: MessagingSettings,
    private val lorlaVex: LorlaVex,
    private val repository: ConversationRepository,
    private val visibleScreenTracker: VisibleScreenTracker,
    private val messagingEventDispatcher: MessagingEventDispatcher,
    private val analyticsProcessor: AnalyticsProcessor
) : ViewModel() {

    /** The running reload on the realtime connection coming up (ChatEventCollector kind 5). */
    internal var refreshJob: Job? = null

    /**
     * The channel is unbuffered, so the send in initialize suspends until a collector takes the
     * event, and receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<MessagingEvents>()
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * The initial state copies the title, description, logo and conversation limits from the
     * settings and starts as SUCCESS, before any load finishes.
     */
    internal val _state = MutableStateFlow(
        ConversationsListScreenState(
            title = messagingSettings.title,
            description = messagingSettings.description,
            logoUrl = messagingSettings.logoUrl,
            isMultiConvoEnabled = messagingSettings.isMultiConvoEnabled,
            canUserCreateMoreConversations = messagingSettings.canUserCreateMoreConversations,
            conversationsListState = ConversationsListState.SUCCESS
        )
    )
    val state: StateFlow<ConversationsListScreenState> = _state.asStateFlow()

    /**
     * Message, conversation and activity events reload the whole list (EventHandler kind 3).
     */
    private val kitListener = EventHandler(3, this)

    init {
        viewModelScope.launch {
            loadCurrentConversation()
        }
        viewModelScope.launch {
            initialize()
        }
        // The list reloads when the realtime connection comes back (ChatEventCollector kind 5).
        viewModelScope.launch {
            lorlaVex.api.getConnectionState().collect(ChatEventCollector(5, this@ConversationsListViewModel))
        }
        // The same handler instance is removed in onCleared.
        lorlaVex.addEventHandler(kitListener)
    }

    /** Loads the list again. */
    suspend fun reload() = initialize()

    /** What EventHandler kind 3 calls for the events it hands on. */
    suspend fun onLorlaVexEvent(event: SdkBase) = initialize()

    private suspend fun loadCurrentConversation(): User? {
        return lorlaVex.getCurrentUser()
    }

    private suspend fun initialize() {
        // A failure only changes the list state and leaves the existing conversations in place,
        // and the permission prompt is only sent after a success.
        when (val result = repository.lorlaVex.getConversations()) {
            is LorlaVexResult.Success -> {
                val pagination = result.value
                updateConversations(pagination.conversations, pagination.hasMore)
            }
            is LorlaVexResult.Failure -> {
                _state.update { it.copy(conversationsListState = ConversationsListState.FAILED_ENTRY_POINT) }
                return
            }
        }
        eventChannel.send(PromptNotificationPermissionRequest)
    }

    fun handleEvent(event: ConversationsListEvent) {
        when (event) {
            is CreateConversationClicked -> {
                // The repository computes the new create-conversation state. A full reload is then
                // started, and the analytics event and a started event with a fresh id and the
                // current timestamp are sent without waiting for that reload.
                _state.update { repository.updateCreateConversationState(state = it) }
                viewModelScope.launch { initialize() }
                trackEvent(AnalyticsEvent.NewConversationClicked)
                messagingEventDispatcher.onEvent(
                    ConversationStartedEvent(
                        UUID.randomUUID().toString(),
                        Date().toTimestamp(),
                        CreateConversationData(ConversationSource.CONVERSATION_LIST)
                    )
                )
            }
            is DismissCreateConversationError -> {
                _state.update { it.copy(createConversationState = CreateConversationState.IDLE) }
            }
            is LoadMoreConversations -> {
                // Paging is skipped when there is nothing more to load or the last attempt failed,
                // and a FAILED status must first be cleared by ResetLoadMoreStatus, as the item
                // handler's retry does.
                if (state.value.hasMoreConversations && state.value.loadMoreStatus != LoadMoreStatus.FAILED) {
                    // The load-more entry in the list is switched to LOADING before the reload
                    // starts, so the entry shows loading before any result arrives.
                    _state.update {
                        it.copy(
                            conversations = repository.updateLoadMoreEntry(
                                it.conversations,
                                LoadMoreStatus.LOADING,
                                it.messagingTheme
                            ),
                            loadMoreStatus = LoadMoreStatus.LOADING
                        )
                    }
                    viewModelScope.launch { initialize() }
                }
            }
            is RetryClicked -> {
                // Branches on the ordinal of the current ConversationsListState
                when (state.value.conversationsListState.ordinal) {
                    1 -> viewModelScope.launch { initialize() }
                    2 -> {
                        val job = refreshJob
                        if (job == null || job.isCompleted) {
                            refreshJob = viewModelScope.launch { initialize() }
                        }
                    }
                }
            }
            is ResetLoadMoreStatus -> {
                _state.update { it.copy(loadMoreStatus = LoadMoreStatus.NONE) }
            }
            DismissDeniedPermission -> {
                _state.update { it.copy(showDeniedPermission = false) }
            }
            is ConversationClicked -> {
                trackEvent(AnalyticsEvent.ConversationOpened)
            }
        }
    }

    private suspend fun updateConversations(conversations: List<Conversation>, hasMore: Boolean) {
        _state.update {
            // The repository builds the new state from the fetched page, always marking it
            // SUCCESS.
            repository.updateConversations(it, ConversationsListState.SUCCESS, conversations, hasMore)
        }
    }

    private fun trackEvent(event: AnalyticsEvent) {
        // Recording runs in its own coroutine, so handleEvent never suspends on analytics.
        viewModelScope.launch {
            analyticsProcessor.record(event)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Removing the handler stops events from calling back into a cleared view model.
        lorlaVex.deleteEventHandler(kitListener)
    }
}
