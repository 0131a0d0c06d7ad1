/*
 * Reacts to values from the conversation view model's flows, one collector instance per flow, with
 * an integer kind fixing both the expected value type and what is done with it. Each branch casts
 * the value and then updates view-model state (uiState, participantsFlow, proactive referral
 * data), dispatches a messaging event or hands an action to the view model. The connection-state
 * branch can launch a ChatLoadCoroutine of kind 1, and ChatLoadCoroutine is what creates these
 * collectors. A value of the wrong type for the kind throws ClassCastException.
 */
package app.chat.send

import androidx.lifecycle.viewModelScope
import app.analytics.events.ConversationEnded
import app.analytics.events.ConversationEndedRef
import app.analytics.events.ConversationOpened
import app.analytics.events.ConversationRef
import app.analytics.events.MessageParticipant
import app.analytics.events.MessagesLoaded
import app.analytics.events.ParticipantRole
import app.time.toTimestamp as toMillis
import app.chat.action.ChatAction
import app.chat.analytics.AnalyticsStart
import app.chat.analytics.AnalyticsStop
import app.chat.connection.ConnectionError
import app.conversation.model.ChannelType
import app.conversation.model.ControlType
import app.lorlavex.store.DisconnectReason
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

// The kind selects which of the view model's flows this collector handles.
class ChatStateCollector(
    private val viewModel: ConversationViewModel,
    private val kind: Int,
) : FlowCollector<Any?>
{
    override suspend fun emit(value: Any?)
    {
        when (kind)
        {
            0 ->
            {
                val sessionEntry = value as SessionEntry
                val notificationId = viewModel.notificationId

                // The flag is written to the view model and to savedStateHandle before the params
                // are filled, so later emissions skip this block. While notificationId is null
                // nothing happens.
                if (notificationId != null && !viewModel.hasSentProactiveReferralData) {
                    viewModel.hasSentProactiveReferralData = true
                    viewModel.savedStateHandle["HAS_SENT_PROACTIVE_REFERRAL_DATA"] = true

                    val proactiveParams = viewModel.conversationScreenRepository.proactiveParams
                    proactiveParams.notificationId = notificationId
                    proactiveParams.referralNotificationId = notificationId
                }
            }
            1 ->
            {
                val reason = value as DisconnectReason
                viewModel.uiState.update {
                    it.copy(
                            connectionStatus = reason
                    )
                }
                val screenState = viewModel.uiStateFlow.value.status
                // A reload starts only when the connection becomes realtime, the screen is neither
                // loading nor failed, and no earlier load job is still running. launch returns at
                // once, so this emit does not wait for the load.
                if (
                    reason == DisconnectReason.CONNECTED_REALTIME &&
                    screenState != ScreenState.LOADING &&
                    screenState != ScreenState.FAILED &&
                    (viewModel.loadJob == null || viewModel.loadJob?.isCompleted == true)
                ) {
                    viewModel.loadJob = viewModel.viewModelScope.launch {
                        ChatLoadCoroutine(viewModel, kind = 1).run()
                    }
                }
            }
            2 ->
            {
                val state = value as ChatState

                viewModel.participantsFlow.update {
                    // Each message becomes one participant entry. A business-channel sender gets
                    // BUSINESS and every other channel gets USER. A null conversation or null
                    // message list gives an empty list instead of keeping the old value.
                    state.conversation?.messages?.map {
                        MessageParticipant(
                                userId = it.id,
                                role = when (it.sender.channelType)
                                {
                                    ChannelType.BUSINESS -> ParticipantRole.BUSINESS
                                    else -> ParticipantRole.USER
                                },
                                createdAt = it.timestamp().toMillis()
                        )
                    } ?: emptyList()
                }
            }
            3 ->
            {
                val list = value as List<Any>
                val conversationId = viewModel.uiStateFlow.value.conversation?.id

                // Without a known conversation id the loaded list is dropped. Each dispatched
                // event gets a fresh random UUID and the current time.
                if (conversationId != null) {
                    viewModel.messagingEventDispatcher.onEvent(
                            MessagesLoaded(
                                    id = UUID.randomUUID().toString(),
                                    type = conversationId,
                                    dateCreated = Date().toMillis(),
                                    data = list
                            )
                    )
                }
            }
            // Typing start and stop become SendActivityData actions for the same conversation,
            // which the view model then handles.
            4 ->
                when (val typing = value as TypingEvent) {
                    is TypingStarted ->
                        viewModel.handleEvent(SendActivityData(ControlType.TYPING_START, typing.conversationId))
                    is TypingStopped ->
                        viewModel.handleEvent(SendActivityData(ControlType.TYPING_STOP, typing.conversationId))
                }
            5 ->
            {
                handleAction(value as ChatAction)
            }
            else ->
            {
                // Any kind other than 0 to 5 treats the value as a ConnectionError and stores it
                // in uiState.
                val error = value as ConnectionError
                viewModel.uiState.update {
                    it.copy(
                        connectionError = error
                    )
                }
            }
        }
    }

    /**
     * Open and Close each record their analytics marker first and then dispatch an event only if
     * the view model has a conversation id. Analytics is therefore recorded even when no event is
     * sent.
     */
    private suspend fun handleAction(action: ChatAction)
    {
        val callbacks = viewModel.messagingEventDispatcher
        val analytics = viewModel.analyticsProcessor

        when (action)
        {
            is ChatAction.Open ->
            {
                analytics.record(AnalyticsStart)
                viewModel.conversationId?.let {
                    callbacks.onEvent(ConversationOpened(
                            id = UUID.randomUUID().toString(),
                            dateCreated = Date().toMillis(),
                            data = ConversationRef(
                                    conversationId = it
                            )
                    ))
                }
            }
            is ChatAction.Close ->
            {
                analytics.record(AnalyticsStop)
                viewModel.conversationId?.let {
                    callbacks.onEvent(ConversationEnded(
                            id = UUID.randomUUID().toString(),
                            dateCreated = Date().toMillis(),
                            data = ConversationEndedRef(
                                    conversationId = it
                            )
                    ))
                }
            }
        }
    }
}
