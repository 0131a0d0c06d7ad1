/*
 * Routes each SDK event to one of several receivers, picked by the integer kind fixed at
 * construction, with the receiver cast from the untyped target. invoke drops anything that is not
 * an SdkBase, then handleEvent branches on kind: 0 updates a conversation screen view model, 1
 * drives a conversation status controller's state flow, 2 forwards to an event bus, 3 passes a
 * subset to a conversations list view model, 4 translates events for a dispatcher callback, 5
 * handles access revocation on a messenger, and any other kind maps proactive message status
 * changes onto a tracker. Kind and target must agree, because a mismatched pair throws
 * ClassCastException on the first event. Suspending work is launched in the receiver's own
 * coroutine scope, so handleEvent usually returns before that work finishes.
 */
package app.chat.send

import androidx.lifecycle.viewModelScope
import app.chat.activity.ConversationStatusController
import app.chat.activity.state.DismissedState
import app.chat.activity.state.IdleState
import app.chat.activity.state.QueuedState
import ui.conversationslist.ConversationsListViewModel
import app.chat.listener.MessagingEventDispatcher
import app.chat.typing.FeedbackStatus
import app.chat.typing.TypingIndicatorNone
import app.chat.typing.TypingIndicatorText
import app.chat.extension.FileSize
import app.lorlavex.LorlaVexEventListener
import app.chat.webview.ReplyType
import app.client.Messenger
import app.conversation.model.ChannelType
import app.conversation.model.ControlType
import app.conversation.model.ConversationStatusValue
import app.conversation.model.OpenedStatus
import app.conversation.model.RepliedStatus
import app.conversation.model.SentStatus
import app.lorlavex.store.ActivityEventReceived
import app.lorlavex.store.ConnectionRestoredEvent
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.store.ConversationAddedSuccess
import app.lorlavex.store.ConversationRemovedSuccess
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.DisconnectReason
import app.lorlavex.store.MessageReceived
import app.lorlavex.store.MessageUpdated
import app.lorlavex.store.OpenFileAttachment
import app.lorlavex.store.OpenWebViewMessageReceived
import app.lorlavex.store.PostbackFailure
import app.lorlavex.store.PostbackSuccess
import app.lorlavex.store.ProactiveMessageStatusChanged
import app.lorlavex.store.SdkBase
import app.lorlavex.store.UserAccessRevokedEvent
import app.lorlavex.store.UserUpdated
import app.events.EventBus
import app.events.EventSink
import app.host.events.ConnectionKind
import app.host.events.ConnectionStatusEvent
import app.host.events.ConversationAdded
import app.host.events.UserUpdatedEvent
import app.messaging.SolsaVel
import app.proactive.ConversationReportEventType
import app.proactive.delivery.DeliveryStatus
import app.proactive.tracking.ProactiveStatusTracker
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The constructor does not check that target suits kind; each branch casts target again on every
 * event.
 */
class EventHandler(val kind: Int, val target: Any?) : LorlaVexEventListener {
    override fun invoke(event: Any?) {
        // Events of any other type, and null, are ignored without error.
        if (event is SdkBase) handleEvent(event)
    }


    @Suppress("NestedBlockDepth")
    fun handleEvent(event: SdkBase) {
        // Every branch ends by returning, and any kind other than 0 to 5, such as 7 or -1, falls
        // to the last branch, which expects a ProactiveStatusTracker.
        when (kind) {
            0 -> {
                    // These dependencies are read from the view model on every event, so the
                    // branch always works against its current instances.
                    val vm = target as ConversationViewModel
                    val repository = vm.conversationScreenRepository
                    val divider = vm.newMessagesDividerHandler
                    val savedState = vm.savedStateHandle
                    val tracker = vm.visibleScreenTracker
                    val state = vm.uiState

                    if (event is ConversationUpdated) {
                        val conversation = event.conversation
                        val conversationId = conversation.id
                        val newMessages = conversation.messages
                        val cutOffDate = conversation.lastMessage

                        // Only an update for the conversation held in the UI state is applied;
                        // updates for other ids change nothing here.
                        if (conversationId == state.value.conversation?.id) {
                            // The new-messages divider date moves only while the tracker reports
                            // no active conversations.
                            if (tracker.activeConversations.isEmpty()) {
                                divider.updateDividerDate(conversation)
                            }

                            val proactiveNotificationId = vm.notificationId
                            // The proactive reply is detected once: when the count of visible
                            // messages grows, for example from 3 to 4, the report is sent. The
                            // flag is then stored both on the view model and in the saved state,
                            // so later updates and a recreated view model do not report it again.
                            if (proactiveNotificationId != null && !vm.hasRepliedToProactiveMessage) {
                                // A missing conversation counts as zero visible messages, so any
                                // visible message in the update counts as growth.
                                val currentMessageCount = state.value.conversation?.messages?.count { it.isVisibleFor(cutOffDate) } ?: 0
                                val newMessageCount = newMessages.count { it.isVisibleFor(cutOffDate) }

                                if (newMessageCount > currentMessageCount) {
                                    val reporter = SolsaVel.reporter()
                                    // Without a reporter no report is sent, but the flag below is
                                    // still set, so the reply is never reported later.
                                    if (reporter != null) {
                                        reporter.scope.launch {
                                            reporter.report(proactiveNotificationId, ConversationReportEventType.REPLIED_TO)
                                        }
                                    }
                                    vm.hasRepliedToProactiveMessage = true
                                    savedState["HAS_REPLIED_TO_PROACTIVE_MESSAGE"] = true
                                }
                            }

                            val oldState = state.value.state
                            // The when is exhaustive over ConnectionStatus, so adding a status
                            // value will not compile until it is mapped here.
                            val isConnectingOrReconnecting = when (oldState) {
                                ConnectionStatus.Connected -> false
                                ConnectionStatus.Connecting -> true
                                ConnectionStatus.Disconnected -> true
                            }

                            val oldConversation = state.value.conversation
                            // The list counts as changed when there was no old conversation, when
                            // the size differs, or when the last message id differs. For example,
                            // 10 messages ending in id "a" before and after count as unchanged,
                            // even if a middle message was edited.
                            val hasListChanged = !(oldConversation != null &&
                                    oldConversation.messages.size == newMessages.size &&
                                    oldConversation.messages.lastOrNull()?.id == newMessages.lastOrNull()?.id)

                            // Earlier messages are requested only for a changed, non-empty list
                            // while connected and when the newest message is visible for the
                            // cut-off date.
                            val shouldLoadEarlierMessages = if (hasListChanged && newMessages.isNotEmpty()) {
                                val lastMessage = newMessages.last()
                                !isConnectingOrReconnecting && lastMessage.isVisibleFor(cutOffDate)
                            } else {
                                false
                            }

                            // The UI state is replaced before the load is launched, so the load
                            // starts from the new conversation.
                            state.update { uiState ->
                                vm.withConversation(
                                    uiState,
                                    conversation,
                                    uiState.conversationId,
                                    isPresenceClient = uiState.isPresenceClient,
                                    postbackStatuses = io.sentry.config.a_2.y(com.bumptech.glide.d_2.e(com.bumptech.glide.d_2.j())),
                                )
                            }

                            if (shouldLoadEarlierMessages) {
                                vm.viewModelScope.launch {
                                    vm.loadMoreEarlierMessages()
                                }
                            }
                        }
                    } else if (event is OpenWebViewMessageReceived) {
                        // valueOf throws IllegalArgumentException if the size name has no
                        // FileSize constant of the same name.
                        val size = FileSize.valueOf(event.size.name)
                        val source = event.source.value
                        val eventType = ReplyType.f(source)

                        // Survey webviews are opened without the logging call. Logging and opening
                        // run as separate coroutines in viewModelScope, whose supervisor job keeps
                        // a failure in one from cancelling the other.
                        if (eventType != ReplyType.SURVEY) {
                            vm.viewModelScope.launch {
                                vm.logWebViewOpened(size, event)
                            }
                        }

                        vm.viewModelScope.launch {
                            vm.openWebView(event, size, eventType)
                        }
                    } else if (event is MessageReceived) {
                        val conversationId = event.conversationId
                        // A new message in an active conversation is marked read at once and
                        // flagged for the UI. Messages for inactive conversations leave the state
                        // untouched.
                        if (tracker.isActive(conversationId)) {
                            vm.handleEvent(SendActivityData(ControlType.CONVERSATION_READ, conversationId))
                            state.update { it.copy(hasNewMessageReceived = true) }
                        }
                    } else if (event is MessageUpdated) {
                        val conversationId = event.conversationId
                        // An update to a message in an active conversation clears the new-message
                        // flag set by MessageReceived.
                        if (tracker.isActive(conversationId)) {
                            state.update { it.copy(hasNewMessageReceived = false) }
                        }
                    } else if (event is ActivityEventReceived) {
                        val activityEvent = event.activityEvent
                        val eventType = activityEvent.controlType
                        val conversationId = activityEvent.conversationId
                        val typingLabel = activityEvent.typingLabel
                        val channelType = activityEvent.channelType

                        // Only TYPING_START shows a label, and a null label becomes empty text.
                        // Every other control type clears the indicator.
                        val typingIndicator = if (eventType == ControlType.TYPING_START) {
                            TypingIndicatorText(typingLabel.orEmpty())
                        } else {
                            TypingIndicatorNone
                        }

                        // Read receipts from a business channel must not clear an indicator that
                        // is currently showing.
                        val shouldNotUpdateTypingIndicator = (eventType == ControlType.CONVERSATION_READ) && (channelType == ChannelType.BUSINESS)
                        // An event whose indicator equals the current one is skipped, so a
                        // TYPING_STOP while nothing is shown does not rebuild the message log.
                        val isTypingActivityEventForCurrentConversation = !shouldNotUpdateTypingIndicator && (state.value.typingUser != typingIndicator)
                        val conversationToUpdate = state.value.conversation

                        if (isTypingActivityEventForCurrentConversation && 
                            (conversationToUpdate != null && (conversationToUpdate.id == conversationId))) {

                            // The message log is rebuilt from the stored conversation so the
                            // indicator appears as a log entry, with feedback reset to NONE.
                            state.update {
                                it.copy(
                                    messageLog = vm.messageLogEntryMapper.map(
                                        conversation = conversationToUpdate,
                                        newMessagesDivider = divider.getDividerDate(conversationToUpdate.id),
                                        indicator = typingIndicator,
                                        feedback = FeedbackStatus.NONE,
                                        currentUserId = it.currentUserId,
                                    ),
                                    typingUser = typingIndicator,
                                )
                            }
                        }
                    } else if (event is UserAccessRevokedEvent) {
                        // Revocation shows a failure and ends the chat. The revoked flag is kept
                        // in three places: saved state, view model and repository.
                        // ConnectionRestoredEvent clears all three together.
                        state.update { it.copy(errorMessageKey = FailureKind.FAILED, shouldEndChat = true) }
                        savedState["KEY_USER_ACCESS_REVOKED"] = true
                        vm.userAccessRevoked = true
                        repository.userAccessRevoked = true
                    } else if (event is PostbackFailure) {
                        // A failure resets postback state with no action id, while a success
                        // passes the event's action id with INVALID.
                        vm.viewModelScope.launch { vm.onPostbackResult(null, PostbackStatus.RESET) }
                    } else if (event is PostbackSuccess) {
                        val postbackAction = event.actionId
                        vm.viewModelScope.launch { vm.onPostbackResult(postbackAction, PostbackStatus.INVALID) }
                    } else if (event is ConnectionRestoredEvent) {
                        // The revoked flags are cleared and loading is stopped only if access had
                        // been revoked. The connection status below is copied on every restore.
                        if (vm.userAccessRevoked) {
                            savedState["KEY_USER_ACCESS_REVOKED"] = false
                            vm.userAccessRevoked = false
                            repository.userAccessRevoked = false
                            vm.setLoading(false)
                        }

                        state.update { it.copy(
                            connectionStatus = event.connectionStatus,
                        ) }
                    } else if (event is OpenFileAttachment) {
                        vm.viewModelScope.launch { vm.openFileAttachment(event) }
                    }

                    return
                }
            1 -> {
                    // The controller's scope, state flow and conversation id are read once per
                    // event and shared by all cases below.
                    val eventHandlerScope = target as ConversationStatusController
                    val coroutineScope = eventHandlerScope.coroutineScope
                    val actionStateFlow = eventHandlerScope.state
                    val eventHandlerConversationId = eventHandlerScope.conversationId

                    when (event) {
                        is ActivityEventReceived -> {
                            val activityEvent = event.activityEvent
                            // Activity events for any other conversation are ignored.
                            if (activityEvent.conversationId == eventHandlerConversationId) {
                                val range = activityEvent.range
                                when (activityEvent.controlType) {
                                    ControlType.TYPING_START -> {
                                        actionStateFlow.update {
                                            // The range bounds pass as null when the event has no
                                            // range. The current and total counts are narrowed to
                                            // Int.
                                            eventHandlerScope.createState(
                                                range?.end,
                                                range?.start,
                                                activityEvent.current.toInt(),
                                                activityEvent.total.toInt()
                                            )
                                        }

                                        // Each typing start schedules a reset in its own
                                        // coroutine, so the state update does not wait for it.
                                        // TYPING_STOP cancels the pending reset and returns to
                                        // idle.
                                        coroutineScope.launch { eventHandlerScope.scheduleReset() }
                                    }
                                    ControlType.TYPING_STOP -> {
                                        coroutineScope.launch { eventHandlerScope.cancelReset() }
                                        actionStateFlow.update { IdleState }
                                    }
                                    // A read receipt dismisses the controller state. Other control
                                    // types leave it as is.
                                    ControlType.CONVERSATION_READ -> {
                                        actionStateFlow.update { DismissedState }
                                    }
                                    else -> {
                                    }
                                }
                            }
                        }
                        is ConversationUpdated -> {
                            val relatedConversationId = event.conversation.id
                            if (relatedConversationId == eventHandlerConversationId) {
                                val status = event.conversation.status
                                when (status) {
                                    ConversationStatusValue.QUEUED -> {
                                        // The queue position is loaded only when the state is not
                                        // already QueuedState, so repeated QUEUED updates do not
                                        // start more loads.
                                        if (actionStateFlow.value !is QueuedState) {
                                            coroutineScope.launch { eventHandlerScope.loadQueuePosition() }
                                        }
                                    }
                                    ConversationStatusValue.ASSIGNED -> actionStateFlow.update { IdleState }
                                    ConversationStatusValue.UNKNOWN -> actionStateFlow.update { DismissedState }
                                }
                            }
                        }
                        is ConnectionStatusChanged -> {
                            // Only DISCONNECTED starts the asynchronous handling. Every other
                            // status clears the controller synchronously on the calling thread.
                            if (event.connectionStatus == DisconnectReason.DISCONNECTED) {
                                coroutineScope.launch { eventHandlerScope.handleDisconnected() }
                            } else {
                                eventHandlerScope.clear()
                            }
                        }
                        is UserAccessRevokedEvent -> {
                            // Revoked access dismisses the state whatever the conversation id.
                            actionStateFlow.update { DismissedState }
                        }
                        else -> {
                        }
                    }

                    return
                }
            2 -> {
                    // The target must be both an EventSink and an EventBus; each event is
                    // dispatched unchanged and synchronously.
                    val emitFn = target as EventSink
                    (emitFn as EventBus).dispatch(event)
                    return
                }
            3 -> {
                    val eventHandlerInstance = target as ConversationsListViewModel
                    // Only these five event types reach the list view model, and each one is
                    // handled in its own coroutine in viewModelScope.
                    val shouldHandle = event is MessageReceived || event is MessageUpdated || event is ConversationAddedSuccess ||
                            event is ConversationRemovedSuccess ||
                            event is ActivityEventReceived

                    if (shouldHandle) {
                        eventHandlerInstance.viewModelScope.launch {
                            eventHandlerInstance.onLorlaVexEvent(event)
                        }
                    }

                    return
                }
            4 -> {
                    // Only connection, user and conversation-added events are translated; all
                    // others are dropped.
                    val consumer = (target as MessagingEventDispatcher).onEvent
                    // ConnectionKind.valueOf uses the DisconnectReason name, so a reason with no
                    // ConnectionKind constant of the same name throws IllegalArgumentException.
                    when (event) {
                        is ConnectionStatusChanged -> consumer.invoke(ConnectionStatusEvent(ConnectionKind.valueOf(event.connectionStatus.name)))
                        is UserUpdated -> consumer.invoke(UserUpdatedEvent(event.user))
                        is ConversationAddedSuccess -> consumer.invoke(ConversationAdded(event.conversation.id))
                        else -> {
                        }
                    }
                    return
                }
            5 -> {
                    val messenger = target as Messenger
                    // Only revocation is handled, launched in a scope from the messenger's
                    // provider. Every other event is ignored.
                    if (event is UserAccessRevokedEvent) {
                        messenger.scopeProvider.get().launch {
                            messenger.onUserAccessRevoked(event)
                        }
                    }
                    return
                }
            else -> {
                    val handler = target as ProactiveStatusTracker
                    // A recognised status becomes a Triple of delivery status, message id and
                    // action id. Any other status subtype or event type yields null, and nothing
                    // is launched.
                    val statusUpdate = 
                        when (event) {
                            is ProactiveMessageStatusChanged -> {
                                when (val msgStatus = event.status) {
                                    is SentStatus -> {
                                        val data = msgStatus.data
                                        Triple(DeliveryStatus.SENT, data.messageId, data.actionId)
                                    }
                                    is RepliedStatus -> {
                                        val data = msgStatus.data
                                        Triple(DeliveryStatus.REPLIED_TO, data.messageId, data.actionId)
                                    }
                                    is OpenedStatus -> {
                                        val data = msgStatus.data
                                        Triple(DeliveryStatus.OPENED, data.messageId, data.actionId)
                                    }
                                    else -> {
                                        null
                                    }
                                }
                            }
                            else -> {
                                null
                            }
                        }
                    if (statusUpdate != null) {
                        // The Triple holds the delivery status first, but updateStatus takes the
                        // message id first, so the values are passed in a different order from the
                        // one they were stored in.
                        val (delivery, messageId, actionId) = statusUpdate
                        handler.scope.launch {
                            handler.updateStatus(messageId, delivery, actionId)
                        }
                    }
                    return
                }
        }
    }
}
