/*
 * Drives the messaging fragment's state. On creation it reads launch data from SavedStateHandle
 * and either shows a conversation screen directly or resolves a saved MessagingScreen through
 * MessagingEntryPointHandler. The result is published through the state StateFlow, which moves
 * from Placeholder to Pending to a resolved FragmentState. handleAction lets the UI resolve the
 * saved screen again, reset to Placeholder, or open a conversation from a notification. Analytics
 * and conversation callbacks fire alongside each transition, and analytics run in viewModelScope
 * coroutines that end when the ViewModel is cleared.
 */
package messaging.state

import analytics.AnalyticsEvent
import analytics.AnalyticsProcessor
import analytics.ConversationClosed
import analytics.ConversationOpenedDirectly
import analytics.ConversationOpenedFromPush
import analytics.MessagingOpened
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dispatch.ConversationCallbacks
import events.CampaignNotificationData
import events.CampaignNotificationOpened
import events.ConversationOpenedData
import events.ConversationOpenedFromNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import messaging.ConversationsListScreen
import messaging.ExitActionType
import messaging.MessagingScreen
import messaging.MostRecentActiveConversation
import messaging.NewConversation
import messaging.ScreenComponent
import app.time.toTimestamp
import java.util.Date
import java.util.UUID

internal class MessagingViewModel(
    private val messagingEntryPointHandler: MessagingEntryPointHandler,
    private val savedStateHandle: SavedStateHandle,
    private val analyticsProcessor: AnalyticsProcessor,
    private val messagingEventDispatcher: ConversationCallbacks
) : ViewModel() {
    // Holds the screen used when no saved messaging screen can be read
    private val messagingScreenDelegate = androidx.core.view.c_2(MostRecentActiveConversation())
    /**
     * Read once at construction and later changed only by
     * LaunchConversationScreenFromNotification; it is never written back to the saved state.
     */
    private var conversationId: String? = savedStateHandle.getLiveData<String?>(CONVERSATION_ID).value

    // -1 means the screen was not opened from a notification
    private val notificationId: MutableLiveData<Int> = savedStateHandle.getLiveData(NOTIFICATION_ID, -1)

    /**
     * Starts as Placeholder. Only this class writes _state, and collectors observe the read-only
     * state view.
     */
    private val _state: MutableStateFlow<FragmentState> = MutableStateFlow(FragmentState.Placeholder)
    internal val state: StateFlow<FragmentState> = _state.asStateFlow()

    init {
        val campaignId = savedStateHandle.getLiveData<String?>(CAMPAIGN_ID)
        // Example: a restored CONVERSATION_ID of "abc" or a NOTIFICATION_ID of 42 makes this true,
        // and the conversation is shown without screen resolution. With neither key set, the saved
        // MessagingScreen is resolved instead.
        val isMessagingDestinationResolved = (conversationId != null || (notificationId.value != -1))
        if (isMessagingDestinationResolved) {
            val notificationIdValue = notificationId.value
            val campaignIdValue = campaignId.value
            // The campaign event needs both a notification id and a non-empty campaign id, so a
            // null or "" campaign id skips it.
            if (notificationIdValue != null && !campaignIdValue.isNullOrEmpty()) {
                messagingEventDispatcher.onEvent(
                    CampaignNotificationOpened(
                        UUID.randomUUID().toString(),
                        Date().toTimestamp(),
                        CampaignNotificationData(notificationIdValue, campaignIdValue)
                    )
                )
            }
            // The launch callback runs before the state is set. The conversation screen is then
            // published synchronously, so this path never waits on the entry-point handler.
            messagingEventDispatcher.onConversationLaunch()
            setConversationState(notificationId.value, conversationId)
            trackConversationOpened(conversationId)
        } else {
            val defaultScreen: MessagingScreen = messagingScreenDelegate.x
            // When MESSAGING_SCREEN is absent, the encoded default is decoded, which gives back
            // the default screen. Missing state and unreadable state therefore end at the same
            // screen.
            val initialScreenSerializedState: String =
                Json.encodeToString(MessagingScreen.serializer(), defaultScreen)
            // Falls back to the default screen when the saved state can't be decoded
            val screenState: MessagingScreen =
                try {
                    Json.decodeFromString(MessagingScreen.serializer(), savedStateHandle.getLiveData<String?>(MESSAGING_SCREEN).value ?: initialScreenSerializedState)
                } catch (e: Exception) {
                    defaultScreen
                }
            launchScreen(screenState)
        }
        // Sent on both paths, and launched after any conversation-open event.
        sendEvent(MessagingOpened)
    }

    /**
     * Handles UI actions. Each branch replaces _state, so a later action overrides the screen an
     * earlier one produced.
     */
    internal fun handleAction(action: ScreenAction) {
        when (action) {
            is PersistScreenState -> {
                val defaultScreen: MessagingScreen = messagingScreenDelegate.x
                val initialScreenSerializedState: String =
                    Json.encodeToString(MessagingScreen.serializer(), defaultScreen)

                // Falls back to the default screen when the saved state can't be decoded
                val screenState: MessagingScreen =
                    try {
                        Json.decodeFromString(MessagingScreen.serializer(), savedStateHandle.getLiveData<String?>(MESSAGING_SCREEN).value ?: initialScreenSerializedState)
                    } catch (e: Exception) {
                        defaultScreen
                    }
                launchScreen(screenState)
            }

            ClearNotification -> {
                (_state.value as? Success)?.let {
                    val fragmentName =
                        if (it.screen is ConversationScreen) "ConversationFragment" else "ConversationListFragment"
                    if (fragmentName == "ConversationFragment") {
                        // Only conversations that were not opened from a push notification are reported
                        if (!it.isPushNotification) {
                            sendEvent(ConversationClosed)
                        }
                    }
                }
                _state.update {
                    FragmentState.Placeholder
                }
                // Drop the notification launch data so it isn't handled again
                savedStateHandle[NOTIFICATION_ID] = -1
                savedStateHandle[CAMPAIGN_ID] = null
            }

            is LaunchConversationScreenFromNotification -> {
                // Updates only the in-memory id, so the saved CONVERSATION_ID keeps its earlier
                // value across process recreation.
                conversationId = action.conversationId
                setConversationState(notificationId.value, action.conversationId)
                trackConversationOpened(action.conversationId)
            }
        }
    }

    /**
     * Publishes Pending and then a ConversationScreen Success synchronously. Example:
     * notificationId 42 gives notificationId 42, isPushNotification true and
     * ConversationOpenedFromPush. A value of -1 gives a null notificationId, false and
     * ConversationOpenedDirectly. A null value is treated like a push open.
     */
    private fun setConversationState(notificationId: Int?, conversationId: String?) {
        _state.update { FragmentState.Pending }
        _state.update {
            Success(
                screen = ConversationScreen(
                    conversationId = conversationId,
                    notificationId = notificationId?.takeIf { it != -1 }
                ),
                isPushNotification = notificationId != -1
            )
        }
        if (notificationId == null || notificationId != -1) {
            sendEvent(ConversationOpenedFromPush)
        } else {
            sendEvent(ConversationOpenedDirectly)
        }
    }

    /**
     * Pending is set before the coroutine starts, so observers see a loading state while the
     * handler resolves the screen. The callback then publishes whatever state it reports,
     * successful or not.
     */
    private fun launchScreen(screenState: MessagingScreen) {
        _state.update {
            FragmentState.Pending
        }

        viewModelScope.launch {
            messagingEntryPointHandler.resolveScreenToState(screenState) { resolvedState ->
                (resolvedState as? Success)?.let {
                    trackScreenView(
                        this@MessagingViewModel,
                        screenState,
                        it.screen::class.simpleName.orEmpty()
                    )
                }
                this@MessagingViewModel._state.update {
                    resolvedState
                }
            }
        }
    }

    /**
     * Reads the stored notification id rather than a parameter. The event therefore needs a
     * non-null conversation id and a stored id other than -1, so it is suppressed after
     * ClearNotification.
     */
    private fun trackConversationOpened(conversationId: String?) {
        if (conversationId != null) {
            val notificationId = notificationId.value
            if (notificationId != -1) {
                messagingEventDispatcher.onEvent(
                    ConversationOpenedFromNotification(
                        UUID.randomUUID().toString(),
                        Date().toTimestamp(),
                        ConversationOpenedData(conversationId)
                    )
                )
            }
        }
    }

    /**
     * Fire-and-forget: each event runs in its own viewModelScope coroutine, so events still
     * pending are cancelled when the ViewModel is cleared.
     */
    private fun sendEvent(event: AnalyticsEvent) {
        viewModelScope.launch { analyticsProcessor.dispatchEvent(event) }
    }

    private companion object {
        /**
         * Reports which messaging screen was shown together with its exit action.
         */
        private fun trackScreenView(
            messagingViewModel: MessagingViewModel,
            screenState: MessagingScreen,
            resolvedFragmentScreenName: String
        ) {
            // This when has no else branch, so every MessagingScreen subtype must be listed for it
            // to compile. A new subtype needs a destination name here.
            val destination =
                when (screenState) {
                    is MostRecentActiveConversation -> "mostRecentActiveConversation"
                    is ConversationsListScreen -> "conversationListScreen"
                    is ScreenComponent -> "conversation"
                    is NewConversation -> "newConversation"
                }
            // ConversationsListScreen always reports "close". The other screens map their
            // exitAction; for example, CONVERSATION_LIST becomes "conversationlist".
            val exitAction =
                when (screenState) {
                    is MostRecentActiveConversation -> screenState.exitAction.toAnalyticsName()
                    is ConversationsListScreen -> "close"
                    is ScreenComponent -> screenState.exitAction.toAnalyticsName()
                    is NewConversation -> screenState.exitAction.toAnalyticsName()
                }
            messagingViewModel.viewModelScope.launch {
                messagingViewModel.analyticsProcessor.trackScreenView(
                    destination,
                    resolvedFragmentScreenName,
                    exitAction,
                )
            }
        }

        private fun ExitActionType.toAnalyticsName(): String {
            return when (this) {
                ExitActionType.MOST_RECENT_ACTIVE_CONVERSATION -> "close"
                ExitActionType.CONVERSATION_LIST -> "conversationlist"
            }
        }

        /**
         * SavedStateHandle keys read in init and handleAction. ClearNotification resets
         * NOTIFICATION_ID and CAMPAIGN_ID.
         */
        private const val CONVERSATION_ID = "CONVERSATION_ID"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val CAMPAIGN_ID = "CAMPAIGN_ID"
        private const val MESSAGING_SCREEN = "MESSAGING_SCREEN"
    }
}
