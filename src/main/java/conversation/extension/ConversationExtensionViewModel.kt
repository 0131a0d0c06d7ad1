/*
 * Keeps the display state of an extension page shown in a bottom sheet and turns UI actions into
 * state changes and one-off host actions. Every action goes through handleAction, which moves a
 * MutableStateFlow between the Initial, Loading, Loaded and Failed states and carries along a
 * back-stack of visited URLs in history. Back with an empty history, and Close, are not handled
 * here but are sent through actionFlow for the host to act on. When a page finishes loading, the
 * saved-state arguments decide whether analytics is told of the display and whether a MessageEvent
 * is sent for the conversation.
 */
package conversation.extension

import analytics.AnalyticsTask
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatch.ConversationCallbacks
import events.MessageEvent
import events.Target
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import source.Source
import time.DateTimes
import toolbar.ToolbarType

internal class ConversationExtensionViewModel(
    val savedStateHandle: SavedStateHandle,
    val analyticsProcessor: AnalyticsTask,
    private val messagingEventDispatcher: ConversationCallbacks
) : ViewModel(
) {

    /**
     * The first state has an empty history, takes its URL and size from the saved-state arguments
     * (empty string when absent), and starts with the default toolbar and an empty title.
     */
    private val state: MutableStateFlow<ConversationExtensionState> = MutableStateFlow(
        ConversationExtensionState.Initial(
            emptyList(),
            savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL") ?: "",
            savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE") ?: "",
            ToolbarType.DEFAULT,
            ""
        )
    )
    /**
     * With SharingStarted.Lazily, sharing begins with the first subscriber, and until then readers
     * see the value the state had when this field was built.
     */
    val uiState: StateFlow<ConversationExtensionState> =
        state.asStateFlow().stateIn(viewModelScope, SharingStarted.Lazily, state.value)

    /**
     * A rendezvous channel has no buffer, so each send launched below suspends until a collector
     * of actionFlow takes it; receiveAsFlow hands each element to just one collector.
     */
    private val actionChannel = Channel<ActionType>(Channel.RENDEZVOUS)
    val actionFlow: Flow<ActionType> = actionChannel.receiveAsFlow()

    fun handleAction(action: ActionType) {
        when (action) {
            ActionType.Back -> {
                // Go back to the most recent page in the history, if any
                val previousUrl = state.value.history.lastOrNull()
                if (previousUrl != null) {
                    // Removes the entry being returned to, so it is not kept in the back-stack
                    // while it is the current page.
                    val history = state.value.history.dropLast(1)
                    state.update {
                        // The state is set to Initial before the reload so that the LoadUrl
                        // branch, which only pushes when the state is Loaded, does not push the
                        // page being left; e.g. history [a, b] on page c becomes history [a], page
                        // b, then Loading b with history [a].
                        ConversationExtensionState.Initial(history, previousUrl, it.size, it.toolbarType, it.title)
                    }
                    handleAction(ActionType.LoadUrl(previousUrl))
                } else {
                    // With nothing left to go back to, Back is passed on to the collector of
                    // actionFlow instead of changing state.
                    viewModelScope.launch {
                        actionChannel.send(ActionType.Back)
                    }
                }
            }
            is ActionType.LoadUrl -> {
                // The current URL is pushed only when a page is Loaded and a different URL is
                // requested; e.g. Loaded at a, LoadUrl(b) gives Loading b with a appended, while
                // LoadUrl(a), or any load from Loading or Failed, keeps history as it is.
                state.update { extensionConversationUiState ->
                    val newExtensions = if (extensionConversationUiState is ConversationExtensionState.Loaded &&
                        extensionConversationUiState.url != action.url) {
                        extensionConversationUiState.history + extensionConversationUiState.url
                    } else {
                        extensionConversationUiState.history
                    }
                    ConversationExtensionState.Loading(
                        newExtensions,
                        action.url,
                        extensionConversationUiState.size,
                        extensionConversationUiState.toolbarType,
                        extensionConversationUiState.title
                    )
                }
            }
            is ActionType.UpdateToolbar -> {
                // Skips the update when the toolbar type is unchanged.
                if (action.toolbarType != state.value.toolbarType) {
                    state.update {
                        it.copy(toolbarType = action.toolbarType)
                    }
                }
            }
            ActionType.Reload -> {
                // Reload asks for the current URL again; since it equals the Loaded URL, history
                // does not grow.
                handleAction(
                    ActionType.LoadUrl(state.value.url)
                )
            }
            is ActionType.UpdateTitle -> {
                state.update {
                    // A null title is stored as an empty string.
                    it.copy(title = action.title ?: "")
                }
            }
            ActionType.LoadFailed -> {
                state.update {
                    // A failed load keeps history, URL, size and toolbar but clears the title.
                    ConversationExtensionState.Failed(
                        it.history,
                        it.url,
                        it.size,
                        it.toolbarType,
                        ""
                    )
                }
            }
            ActionType.Close -> {
                viewModelScope.launch {
                    actionChannel.send(ActionType.Close)
                }
            }
            is ActionType.OpenUrl -> {
                // Opening a URL is handled the same way as loading it, including the history push.
                handleAction(ActionType.LoadUrl(action.url))
            }
            ActionType.LoadFinished -> {
                // Loaded keeps every field of the previous state and only changes the state kind.
                state.update {
                    ConversationExtensionState.Loaded(
                        it.history,
                        it.url,
                        it.size,
                        it.toolbarType,
                        it.title
                    )
                }

                // Size and source come from the launch arguments, not from the current state.
                val size = savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SIZE") ?: ""
                val source = savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_SOURCE") ?: ""

                // A survey source gets neither the analytics call nor the message event.
                if (Source.fromValue(source) != Source.SURVEY) {
                    viewModelScope.launch {
                        analyticsProcessor.onConversationExtensionDisplayed(size)
                    }

                    val conversationId = savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_CONVERSATION_ID") ?: ""
                    // The event is sent only when a conversation ID was passed in, and it carries
                    // the launch URL rather than the page now shown.
                    if (conversationId.isNotEmpty()) {
                        val url = savedStateHandle.get<String>("ConversationExtensionBottomSheetFragment.ARG_CONVERSATION_EXTENSION_URL") ?: ""
                        // Each finished load, reloads included, gets a new random ID and the
                        // current time, so each one produces a distinct event.
                        val id = UUID.randomUUID().toString()
                        val time = DateTimes.toTimestamp(Date())
                        messagingEventDispatcher.onEvent.invoke(
                            MessageEvent(
                                id,
                                time,
                                Target(
                                    conversationId,
                                    url
                                )
                            )
                        )
                    }
                }
            }
        }
    }
}
