/*
 * Runs the conversation screen: it seeds a ChatState from the settings and the saved-state
 * arguments, loads or creates the conversation, and publishes each new state through uiState,
 * which the screen reads as uiStateFlow. Screen actions come in through handleEvent. That method
 * launches repository work (sends, resends, postbacks, uploads) in sdkCoroutineScope and updates
 * uiState directly for simple UI toggles. The first init block registers the session listeners and
 * then calls setLoading(true), which runs startConversation inside loadJob. The status controller
 * and the SuspendBlocks pipelines wait in awaitConversationId until uiState carries a conversation
 * id. One-time effects go out on screenEffects and events on the merged events flow, and onCleared
 * unregisters what init registered.
 */
package app.chat.send

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsProcessor
import app.focus.SuspendBlocks
import app.banner.WaitTimeBannerState
import app.chat.activity.ConversationStatusController
import app.chat.activity.state.IdleState
import app.chat.typing.TypingIndicatorNone
import app.composer.shouldShowComposer
import app.conversation.model.CarouselContent
import app.conversation.model.Conversation
import app.conversation.model.FileUploadContent
import app.conversation.model.FormContent
import app.conversation.model.FormResponseContent
import app.conversation.model.Message
import app.conversation.model.MessageContent
import app.chat.extension.FileSize
import app.chat.extension.SourceType
import app.analytics.WebViewOpened
import app.loader.PostbackStatusApplier
import app.lorlavex.store.OpenWebViewMessageReceived
import java.net.URLConnection
import kotlinx.collections.immutable.toPersistentMap
import app.conversation.model.QuickReplyContent
import app.conversation.model.TextContent
import app.lorlavex.store.ConnectionStatusChanged
import app.lorlavex.LorlaVexEventListener
import app.lorlavex.LorlaVexResult
import app.core.Messaging
import messaging.MessagingScreen as ScreenClassRef
import app.dispatcher.MessagingEventDispatcher
import app.divider.NewMessagesDividerHandler
import app.events.ConversationOpened
import app.events.PostbackClicked
import app.events.UserAction
import app.features.FeatureFlagManager
import app.global.getActiveComponent
import app.mapper.MessageLogEntryMapper
import app.proactive.ProactiveMessageEvent
import app.repository.ConversationScreenRepository
import app.screen.VisibleScreenTracker
import app.settings.MessagingSettings
import app.time.toTimestamp
import app.title.ConversationTitleProvider
import app.ui.LoadMoreStatus
import app.ui.LocalUri
import app.upload.UploadFileResourceProvider
import app.waittime.WaitTimeBannerService
import java.util.Date
import java.util.UUID
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * ViewModel for the conversation screen.
 */
class ConversationViewModel(
    private val messagingSettings: MessagingSettings,
    val messageLogEntryMapper: MessageLogEntryMapper,
    val newMessagesDividerHandler: NewMessagesDividerHandler,
    val savedStateHandle: SavedStateHandle,
    val visibleScreenTracker: VisibleScreenTracker,
    private val sdkCoroutineScope: CoroutineScope,
    private val uploadFileResourceProvider: UploadFileResourceProvider,
    val conversationScreenRepository: ConversationScreenRepository,
    val conversationTypingEvents: ConversationTypingEvents,
    private val conversationTitleProvider: ConversationTitleProvider,
    val waitTimeBannerService: WaitTimeBannerService,
    val messagingEventDispatcher: MessagingEventDispatcher,
    val analyticsProcessor: AnalyticsProcessor,
    private val featureFlagManager: FeatureFlagManager
) : ViewModel() {

    /**
     * Channel() with no capacity is a rendezvous channel, so each send (such as
     * ConversationLoadedEvent) suspends until a collector of events takes it.
     */
    val eventChannel = Channel<ConversationEvent>()
    /**
     * Merges this view model's one-off events with the wait-time banner service's events, so the
     * screen collects a single flow.
     */
    val events = merge(eventChannel.receiveAsFlow(), waitTimeBannerService.conversationEvents)
    /**
     * Null when the screen was opened without a conversation. startConversation overwrites it with
     * the id that was actually loaded or created.
     */
    var conversationId: String? =
        savedStateHandle.getLiveData<String>("ConversationFragment.ARG_CONVERSATION_ID").value
    val notificationId: Int? = savedStateHandle.getLiveData<Int>("NOTIFICATION_ID").value
    /**
     * A missing argument is treated as false when it is passed to getOrCreateConversation.
     */
    private val shouldStartNewConversation: Boolean? =
        savedStateHandle.getLiveData<Boolean>("ConversationFragment.ARG_SHOULD_START_DEFAULT_CONVERSATION").value
    /**
     * The argument is JSON text; if decoding throws, the result is null, the same as when the
     * argument is absent.
     */
    private val messagingScreenNavigationLogic: ScreenClassRef? =
        savedStateHandle.getLiveData<String>("ConversationFragment.ARG_MESSAGING_SCREEN_NAVIGATION_LOGIC").value?.let {
            try {
                Json.decodeFromString(ScreenClassRef.serializer(), it)
            } catch (e: Exception) {
                null
            }
        }
    /**
     * Both proactive flags default to false when the saved state has no entry, so a fresh screen
     * counts as not yet sent and not yet replied.
     */
    var hasSentProactiveReferralData =
        savedStateHandle.getLiveData("HAS_SENT_PROACTIVE_REFERRAL_DATA", false).value ?: false
    var hasRepliedToProactiveMessage =
        savedStateHandle.getLiveData("HAS_REPLIED_TO_PROACTIVE_MESSAGE", false).value ?: false
    /**
     * Copied into the repository during init, before the first load starts.
     */
    var userAccessRevoked = savedStateHandle.getLiveData("KEY_USER_ACCESS_REVOKED", false).value ?: false


    /**
     * Keeps the running startConversation coroutine so that setLoading can cancel it before
     * launching the next one.
     */
    var loadJob: Job? = null

    val participantsFlow = MutableStateFlow<List<Any?>>(emptyList())

    /**
     * The lambda reads uiState, which is declared further down; this is safe because the listener
     * runs only after init has registered it, and by then every field above init is set.
     */
    private val conversationEventListener = LorlaVexEventListener { event ->
        if (event is ConnectionStatusChanged) {
            uiState.update { it.copy(connectionStatus = event.connectionStatus) }
        }
    }

    /** Routes the session's SDK events to this view model (EventHandler kind 0). */
    private val eventHandler = EventHandler(0, this)

    /** Routes the session's SDK events to the opened conversation's status controller (kind 1). */
    private var statusEventHandler: EventHandler? = null

    /**
     * The single mutable screen state. Every change goes through update, which retries its lambda
     * if another writer won the race, so an update lambda may run more than once.
     */
    val uiState = MutableStateFlow(
        ChatState(
            greetingText = messagingSettings.title,
            messageText = messagingSettings.description,
            richMessageText = messagingSettings.logoUrl,
            isInputEnabled = messagingSettings.isInputEnabled,
        )
    )
    val uiStateFlow = uiState.asStateFlow()

    init {
        // Each opening of the screen gets its own timestamp and random id. conversationId can
        // still be null here, because the load has not happened yet.
        val timestamp = Date().toTimestamp()
        val uuid = UUID.randomUUID().toString()
        messagingEventDispatcher.onEvent(ConversationOpened(timestamp, uuid, conversationId))

        // Fetch user title
        viewModelScope.launch {
            conversationTitleProvider.getUserTitle()
        }

        // Fetch integration type
        viewModelScope.launch {
            conversationTitleProvider.getIntegrationType()
        }

        viewModelScope.launch {
            featureFlagManager.refreshFeatureFlags()
        }

        // Report the conversation as opened for the proactive notification it was started from.
        Messaging.getActiveComponent()?.let { component ->
            component.coroutineScope.launch {
                component.handleProactiveMessageEvent(ProactiveMessageEvent.CONVERSATION_OPENED, notificationId)
            }
        }

        // Referral data for a proactive notification is only sent once.
        val referralNotificationId = if (hasSentProactiveReferralData) null else notificationId
        // These repository fields are written before setLoading(true) below starts the first load.
        conversationScreenRepository.proactiveParams.notificationId = notificationId
        conversationScreenRepository.proactiveParams.referralNotificationId = referralNotificationId
        conversationScreenRepository.userAccessRevoked = userAccessRevoked

        //register listener
        conversationScreenRepository.lorlaVex.addEventListener(conversationEventListener)
        // The listener and the handler registered here are removed again in onCleared.
        conversationScreenRepository.lorlaVex.addEventHandler(eventHandler)
        viewModelScope.launch {
            // Each postback status the repository emits is passed to onPostbackResult, which folds
            // it into the log and the banner flag.
            conversationScreenRepository.postbackStatus.collect { (id, status) -> onPostbackResult(id, status) }
        }

        // Resets the state to the settings defaults with input blocked, and launches the first
        // load.
        setLoading(true)

        viewModelScope.launch {
            conversationTitleProvider.getAppGroupInfo()
        }
        viewModelScope.launch {
            conversationTypingEvents.getContentBlocks()
        }
        viewModelScope.launch {
            conversationTitleProvider.getAppTitle()
        }
        // The var is copied into a local so the null check holds inside the coroutine. When it is
        // null, no conversation is observed from here.
        val id = conversationId
        if (id != null) {
            viewModelScope.launch {
                conversationScreenRepository.observeConversation(id)
            }
        }
        viewModelScope.launch {
            waitTimeBannerService.observeWaitTime()
        }
        viewModelScope.launch {
            analyticsProcessor.onConversationScreenOpened()
        }
        // The background collectors: the session's user, the realtime connection, the participants and
        // their MessagesLoaded event, and the agent's part opening or closing (the typing goes through
        // SuspendBlocks kind 4's pipeline below).
        for (kind in listOf(0, 2, 3, 4, 6)) {
            viewModelScope.launch { ChatLoadCoroutine(this@ConversationViewModel, kind).run() }
        }
        // The opened conversation's typing and queue status (EventHandler kind 1), once its id is known:
        // when it goes idle (typing reset or stopped, an agent assigned, the connection lost), typing
        // leaves the screen.
        viewModelScope.launch {
            // Suspends until a conversation id is in the state, then builds the controller for
            // that id. The handler is kept in statusEventHandler so onCleared can delete it; if
            // the id never arrives, the field stays null.
            val controller = ConversationStatusController(viewModelScope, awaitConversationId(), conversationScreenRepository.lorlaVex.api)
            statusEventHandler = EventHandler(1, controller).also(conversationScreenRepository.lorlaVex::addEventHandler)
            // On IdleState the log is rebuilt without a typing row. When no conversation is loaded
            // or nobody is typing, the state is returned unchanged.
            controller.state.collect { status ->
                if (status == IdleState) uiState.update { state ->
                    val conversation = state.conversation?.takeIf { state.typingUser != TypingIndicatorNone } ?: return@update state
                    state.copy(messageLog = messageLogEntryMapper.map(conversation, newMessagesDividerHandler.getDividerDate(conversation.id),
                        TypingIndicatorNone, state.loadMoreStatus, state.currentUserId), typingUser = TypingIndicatorNone)
                }
            }
        }
    }

    /**
     * Fetches the page of messages before beforeTimestamp and moves loadMoreStatus through LOADING
     * to NONE or FAILED. Each step rebuilds the log so the load-more row matches.
     */
    suspend fun syncConversation(action: LoadMoreMessages) {
        val conversationId = action.conversationId
        val beforeTimestamp = action.beforeTimestamp
        val conversation = getConversation(conversationId)
        // For example, if a first request has set LOADING, a second request arriving meanwhile
        // returns here without loading.
        val isLoadingMore = uiState.value.loadMoreStatus == LoadMoreStatus.LOADING
        // Also returns when the conversation has no earlier page (hasPrevious is false).
        if (!conversation.hasPrevious || isLoadingMore) {
            return
        }
        uiState.update { markConversationLoading(it, conversationId) }
        // The state change depends only on whether the result is Success or Failure; the loaded
        // messages are not read here.
        when (conversationScreenRepository.lorlaVex.loadMoreMessages(conversationId, beforeTimestamp)) {
            is LorlaVexResult.Success -> uiState.update { markConversationLoaded(it, conversationId) }
            is LorlaVexResult.Failure -> uiState.update { markConversationFailed(it, conversationId) }
        }
    }

    /**
     * Loads the conversation (or starts a new one) and publishes it to the UI state.
     * @param isLoading Whether a [ConversationLoadedEvent] is sent once the conversation is loaded.
     */
    suspend fun startConversation(isLoading: Boolean) {
        // Any throwable from loading leaves the screen in FAILED with input blocked.
        // RetryLoadConversation goes through setLoading(false) and runs this method again.
        try {
            val conversation = conversationScreenRepository.getOrCreateConversation(
                conversationId,
                messagingScreenNavigationLogic,
                shouldStartNewConversation ?: false,
            )
            // The id can differ from the one passed in, for example when a new conversation was
            // created. From here on, MarkAsRead and ClearNewMessagesDivider act on this id.
            conversationId = conversation.id
            // Writes the id back under the argument key read at construction, so a recreated view
            // model reopens this conversation instead of resolving a new one.
            savedStateHandle["ConversationFragment.ARG_CONVERSATION_ID"] = conversation.id
            val composerText = conversationScreenRepository.getComposerText(conversation.id)
            // The divider date is updated only when there are messages to place it against.
            if (conversation.messages.isNotEmpty()) {
                newMessagesDividerHandler.updateDividerDate(conversation)
            }
            // Builds the state with SUCCESS status, the saved composer text and the header choice,
            // then adds the conversation's forms as mapOfDisplayedFields.
            uiState.update {
                updateConversationState(
                    it,
                    conversation,
                    conversationScreenRepository.getCurrentUserId(),
                    composerText,
                    ConversationScreenStatus.SUCCESS,
                    shouldShowDefaultHeader(),
                ).copy(mapOfDisplayedFields = conversationScreenRepository.getForms(conversation.id))
            }
            // setLoading(true) from init passes true here, while the retry path passes false, so a
            // retry sends no ConversationLoadedEvent.
            if (isLoading) {
                eventChannel.send(ConversationLoadedEvent)
            }
        } catch (e: Throwable) {
            uiState.update { it.copy(blockChatInput = true, status = ConversationScreenStatus.FAILED) }
        }
    }

    /**
     * Sends a file upload message for each of the [attachments] in the conversation.
     * @param scope The scope the messages are sent in.
     * @param attachments The files to send.
     * @param conversationId The conversation the files are sent to.
     */
    fun addAttachments(scope: CoroutineScope, attachments: List<LocalUri>, conversationId: String) {
        // Each attachment becomes its own FileUploadContent message, sent in its own coroutine, so
        // this method does not fix the order in which they are sent. An empty list sends nothing.
        attachments.forEach { attachment ->
            val content = FileUploadContent(
                uri = attachment.uri,
                name = attachment.name,
                size = attachment.size,
                mimeType = attachment.mimeType,
            )
            val message = Message.create(content)
            scope.launch {
                conversationScreenRepository.sendMessage(message, conversationId)
            }
        }
    }

    /**
     * Builds the screen state from a conversation. It computes the log, input blocking, composer
     * visibility, header title and logo, and keeps the connection, typing and load-more fields
     * from state.
     */
    fun updateConversationState(
        state: ChatState,
        conversation: Conversation,
        currentUserId: String?,
        composerText: String = "",
        status: ConversationScreenStatus? = null,
        showDefaultHeader: Boolean,
        postbackStatuses: ImmutableMap<String, PostbackStatus> = persistentMapOf(),
    ): ChatState {
        // Author of the latest message not sent by the current user.
        val author = conversation.messages.lastOrNull { !it.isAuthoredBy(conversation.myself) }?.author
        val messageLog = messageLogEntryMapper.map(
            conversation,
            newMessagesDividerHandler.getDividerDate(conversation.id),
            state.typingUser,
            LoadMoreStatus.NONE,
            currentUserId,
        )
        // Only the last message counts. For the five listed content types its own blockChatInput
        // flag is used; for any other type, or with no messages, input is not blocked.
        val blockChatInput = conversation.messages.lastOrNull()?.content?.let { content ->
            when (content) {
                is FormContent, is TextContent, is CarouselContent, is QuickReplyContent, is FormResponseContent ->
                    content.blockChatInput
                else -> false
            }
        } ?: false
        val showComposer = shouldShowComposer(conversation)
        // For example, with multi-conversation on, one conversation and no permission to create
        // more, shouldShowDefaultHeader is true. The header then uses the settings title and logo.
        val showConversationHeader = messagingSettings.isMultiConvoEnabled && !showDefaultHeader
        val title = if (showConversationHeader) {
            conversationTitleProvider.getTitle(
                conversation.description,
                conversation.lastUpdatedAt,
                author?.displayName ?: messagingSettings.title,
            )
        } else {
            messagingSettings.title
        }
        // Falls back in order: the conversation's icon, then the other author's avatar, then the
        // configured logo.
        val logoUrl = if (showConversationHeader) {
            conversation.iconUrl ?: author?.avatarUrl ?: messagingSettings.logoUrl
        } else {
            messagingSettings.logoUrl
        }
        // A null status leaves the state's current status in place.
        val newStatus = status ?: state.status
        // Falls back in order: description, then the formatted last-update date, then the other
        // author's name, then the settings title.
        val headerTitle = if (showConversationHeader) {
            conversation.description
                ?: conversation.lastUpdatedAt?.let { conversationTitleProvider.formatDate(2131886827, it, true) }
                ?: author?.displayName
                ?: messagingSettings.title
        } else {
            messagingSettings.title
        }
        // Every rebuild closes the attachment menu and clears composer focus.
        return state.copy(
            greetingText = title,
            richMessageText = logoUrl,
            messageLog = messageLog,
            conversation = conversation,
            blockChatInput = blockChatInput,
            connectionStatus = state.connectionStatus,
            composerText = composerText,
            typingUser = state.typingUser,
            showAttachmentMenu = false,
            loadMoreStatus = state.loadMoreStatus,
            showComposer = showComposer,
            status = newStatus,
            currentUserId = currentUserId,
            isComposerFocused = false,
            headerTitle = headerTitle,
            showDefaultHeader = showDefaultHeader,
            postbackStatuses = postbackStatuses,
        )
    }

    /**
     * Suspends until the state reaches SUCCESS. If it is already SUCCESS, it returns at once with
     * the current state.
     */
    suspend fun awaitLoadedState(): ChatState {
        return uiState.filter { it.status == ConversationScreenStatus.SUCCESS }.first()
    }

    /**
     * Non-suspending entry point for screen actions. Sends, resends, form responses, postbacks and
     * uploads run in sdkCoroutineScope, which is not cancelled when this view model is cleared;
     * pure UI flags update uiState synchronously.
     */
    fun handleEvent(action: ConversationScreenAction) {
        when (action) {
            is SendTextMessage -> {
                val conversationId = action.conversationId
                val message = Message.create(
                    TextContent(action.text),
                    metadata = action.metadata,
                    payload = action.payload,
                )
                // The message is built on the calling thread and sent asynchronously. A failed
                // send is dealt with through ResendFailedMessage, not here.
                sdkCoroutineScope.launch {
                    conversationScreenRepository.sendMessage(message, conversationId)
                }
            }
            is ResendFailedMessage -> {
                val conversationId = action.conversationId
                sdkCoroutineScope.launch {
                    conversationScreenRepository.resendMessage(action, conversationId)
                }
            }
            is SendFormResponse -> {
                val conversationId = action.conversationId
                sdkCoroutineScope.launch {
                    conversationScreenRepository.sendFormResponse(action, conversationId)
                }
            }
            // Typing requests go to the typing pipeline's actions (SuspendBlocks kind 10).
            is StartTyping -> viewModelScope.launch { SuspendBlocks(10, StartTypingRequest(action.conversationId), typingActivity).invoke(this) }
            is StopTyping -> viewModelScope.launch { SuspendBlocks(10, StopTypingRequest(action.conversationId), typingActivity).invoke(this) }
            is MarkAsRead -> {
                // Uses the view model's current conversationId, not an id from the action. Nothing
                // happens while it is null.
                sdkCoroutineScope.launch {
                    conversationId?.let { conversationScreenRepository.markAsRead(it) }
                }
            }
            is UpdateComposerFocus -> uiState.update { it.copy(isComposerFocused = action.isFocused) }
            is HideAttachmentMenu -> uiState.update { it.copy(showAttachmentMenu = false) }
            is ShowAttachmentMenu -> uiState.update { it.copy(showAttachmentMenu = true) }
            is SendReply -> {
                val text = action.text
                val conversationId = action.conversationId
                sdkCoroutineScope.launch {
                    conversationScreenRepository.sendReply(text, conversationId)
                }
            }
            is LoadMoreMessages -> {
                sdkCoroutineScope.launch {
                    SuspendBlocks(6, this@ConversationViewModel, action).invoke(this)
                }
            }
            is RetryLoadConversation -> setLoading(false)
            is DismissDeniedPermission -> uiState.update { it.copy(showDeniedPermission = false) }
            is PostbackButtonClicked -> {
                val actionName = action.actionName
                val postbackId = action.postbackId
                // The button's VALID status is written in viewModelScope and the postback is sent
                // in sdkCoroutineScope, so these two coroutines are not ordered relative to each
                // other.
                viewModelScope.launch {
                    conversationScreenRepository.updatePostbackStatus(postbackId, PostbackStatus.VALID, actionName)
                }
                val conversationId = action.conversationId
                // The PostbackClicked user action gets a new random id and the current time, just
                // as ConversationOpened does in init.
                val id = UUID.randomUUID().toString()
                val timestamp = Date().toTimestamp()
                messagingEventDispatcher.onEvent(UserAction(id, timestamp, PostbackClicked(conversationId, actionName)))
                sdkCoroutineScope.launch {
                    conversationScreenRepository.sendPostback(action, postbackId)
                }
            }
            is HideNewMessagesIndicator -> uiState.update { it.copy(showNewMessagesIndicator = false) }
            is UploadFiles -> {
                sdkCoroutineScope.launch {
                    // The uploads are launched as children of this sdk-scope coroutine.
                    addAttachments(this, action.attachments, action.conversationId)
                }
            }
            is ProactiveMessageReplied -> {
                // The flag is written under the same key read at construction, so a recreated view
                // model still knows the proactive message was answered.
                viewModelScope.launch {
                    hasRepliedToProactiveMessage = true
                    savedStateHandle["HAS_REPLIED_TO_PROACTIVE_MESSAGE"] = true
                }
            }
            is ClearNewMessagesDivider -> {
                viewModelScope.launch {
                    conversationId?.let { newMessagesDividerHandler.clear(it) }
                }
            }
            is DismissWaitTimeBanner -> waitTimeBannerService.dismiss()
            is PersistComposerText -> conversationScreenRepository.persistComposerText(action.conversationId, action.composerText)
            is SendActivityData -> sdkCoroutineScope.launch {
                // Runs inside a single coroutine, so SuspendBlocks kind 8 starts after
                // SendRequestCoroutine's run returns.
                SendRequestCoroutine(this@ConversationViewModel, action, action.conversationId, 2).run()
                SuspendBlocks(8, this@ConversationViewModel, action).invoke(this)
            }
        }
    }

    /**
     * Resets the UI state, or marks it as loading, and (re)starts loading the conversation.
     * @param isLoading true for the initial load, which resets the UI state to the configured defaults.
     */
    fun setLoading(isLoading: Boolean) {
        // With true, the state is rebuilt from the settings defaults, keeping only errorMessage,
        // isInputEnabled and currentUserId. With false, everything is kept and the state is marked
        // LOADING. Both cases block input until the load finishes.
        uiState.update {
            if (isLoading) {
                ChatState(
                    errorMessage = it.errorMessage,
                    greetingText = messagingSettings.title,
                    messageText = messagingSettings.description,
                    richMessageText = messagingSettings.logoUrl,
                    blockChatInput = true,
                    isInputEnabled = it.isInputEnabled,
                    currentUserId = it.currentUserId,
                )
            } else {
                it.copy(blockChatInput = true, status = ConversationScreenStatus.LOADING)
            }
        }

        // Cancelling the previous load first keeps two startConversation calls from racing to
        // write the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            startConversation(isLoading)
        }
    }

    /**
     * Gives the state a log and loadMoreStatus of FAILED, so the load-more row can show its
     * failure. It has the same shape as markConversationLoaded and markConversationLoading, which
     * differ only in the status.
     */
    private suspend fun markConversationFailed(loadingState: ChatState, conversationId: String): ChatState {
        val conversation = getConversation(conversationId)
        return loadingState.copy(
            messageLog = messageLogEntryMapper.map(
                conversation,
                newMessagesDividerHandler.getDividerDate(conversation.id),
                loadingState.typingUser,
                LoadMoreStatus.FAILED,
                loadingState.currentUserId,
            ),
            loadMoreStatus = LoadMoreStatus.FAILED,
        )
    }

    /**
     * Prefers the conversation already in the state and fetches from the repository only when none
     * is loaded yet.
     */
    private suspend fun getConversation(conversationId: String): Conversation {
        return uiState.value.conversation ?: conversationScreenRepository.getConversation(conversationId)
    }

    /**
     * Rebuilds the log with LoadMoreStatus.NONE after a successful page load, so the new earlier
     * messages appear.
     */
    suspend fun markConversationLoaded(loadingState: ChatState, conversationId: String): ChatState {
        val conversation = getConversation(conversationId)
        return loadingState.copy(
            messageLog = messageLogEntryMapper.map(
                conversation,
                newMessagesDividerHandler.getDividerDate(conversation.id),
                loadingState.typingUser,
                LoadMoreStatus.NONE,
                loadingState.currentUserId,
            ),
            loadMoreStatus = LoadMoreStatus.NONE,
        )
    }

    /**
     * True only when multi-conversation is enabled, the user has a single conversation and cannot
     * create more. In that case the screen keeps the generic header.
     */
    private suspend fun shouldShowDefaultHeader(): Boolean {
        val hasSingleConversation = conversationScreenRepository.hasSingleConversation()
        return messagingSettings.isMultiConvoEnabled &&
            hasSingleConversation && !messagingSettings.canUserCreateMoreConversations
    }

    /**
     * Puts the state into LOADING and rebuilds the log so its load-more row shows progress.
     */
    private suspend fun markConversationLoading(loadingState: ChatState, conversationId: String): ChatState {
        val conversation = getConversation(conversationId)
        return loadingState.copy(
            messageLog = messageLogEntryMapper.map(
                conversation,
                newMessagesDividerHandler.getDividerDate(conversation.id),
                loadingState.typingUser,
                LoadMoreStatus.LOADING,
                loadingState.currentUserId,
            ),
            loadMoreStatus = LoadMoreStatus.LOADING,
        )
    }

    /** The one-time effects the screen carries out (open an extension, open a file). */
    val screenEffects = Channel<ConversationScreenEffect>(Channel.BUFFERED)

    /** The state with [conversation] put in and its log rebuilt, keeping the postback states [postbackStatuses]. */
    fun withConversation(
        state: ChatState,
        conversation: Conversation,
        conversationId: String?,
        isPresenceClient: Boolean,
        postbackStatuses: ImmutableMap<String, PostbackStatus>,
    ): ChatState = updateConversationState(
        state, conversation, state.currentUserId, state.composerText, null, state.showDefaultHeader, postbackStatuses,
    ).copy(isPresenceClient = isPresenceClient)

    /** Loads the page of messages before the oldest one shown. */
    suspend fun loadMoreEarlierMessages() {
        // Returns without loading when no conversation is loaded or it has no messages.
        val conversation = uiState.value.conversation ?: return
        val oldest = conversation.messages.firstOrNull() ?: return
        // The timestamp is in seconds. For example, an oldest message received at 12500 ms gives
        // 12.5.
        syncConversation(LoadMoreMessages(conversation.id, oldest.received.time / 1000.0))
    }

    /**
     * Records the opened web view with the name of the size constant.
     */
    suspend fun logWebViewOpened(size: FileSize, event: OpenWebViewMessageReceived) {
        analyticsProcessor.record(WebViewOpened(event.conversationId, size.name))
    }

    /**
     * Sent on the buffered screenEffects channel, so this suspends only when the buffer is full.
     */
    suspend fun openWebView(event: OpenWebViewMessageReceived, size: FileSize, source: SourceType) {
        screenEffects.send(LaunchConversationExtension(event.url, size, event.conversationId, source))
    }

    /** Applies a postback button's new state to the log; a failure (RESET) shows the error banner. */
    fun onPostbackResult(actionId: String?, status: PostbackStatus) {
        // Works on a mutable copy of the current statuses. Because this runs inside update, a
        // retry starts again from the latest state.
        uiState.update {
            // The helper receives both the statuses and the current log, and returns the new log,
            // the new statuses and whether to show the error banner.
            val result = PostbackUpdateCoroutine().updateStatuses(it.postbackStatuses.toMutableMap(), actionId, status, it.messageLog, PostbackStatusApplier())
            it.copy(messageLog = result.messageLogEntryList, postbackStatuses = result.updatedPostbackStatuses.toPersistentMap(), showPostbackErrorBanner = result.showBanner)
        }
    }

    suspend fun openFileAttachment(event: app.lorlavex.store.OpenFileAttachment) {
        screenEffects.send(OpenFileAttachment(event.file, URLConnection.guessContentTypeFromName(event.file.name) ?: "*/*"))
    }

    /** The open conversation's id, once it has loaded. */
    suspend fun awaitConversationId(): String = uiStateFlow.mapNotNull { it.conversationId }.first()

    /** The open conversation's typing pipeline. */
    val typingActivity = ConversationActivity(viewModelScope, conversationTypingEvents, conversationScreenRepository)

    /** Where new messages start, per conversation. */
    val conversationCache get() = newMessagesDividerHandler

    /**
     * Initialized after the first init block has run, like the other fields declared below it.
     */
    val conversationNotifier = ConversationNotifier(messagingEventDispatcher)

    val conversationObserver = ConnectionObserver(conversationScreenRepository.lorlaVex)

    init {
        // Once the conversation's id is known (after the fields above are set): its typing pipeline
        // (which sends the composer's typing), visit and read receipt; the divider cache, the host's
        // ConversationViewed and the connection observer.
        viewModelScope.launch { SuspendBlocks(4, this@ConversationViewModel, null).invoke(this) }
        for (kind in listOf(5, 7, 9)) {
            viewModelScope.launch { SuspendBlocks(kind, null, this@ConversationViewModel).invoke(this) }
        }
    }

    /**
     * A read-only alias of the constructor's settings.
     */
    val settings get() = messagingSettings

    /** The screen state, as the fragment's theme update names it. */
    val screenState get() = uiState

    /** The loaded conversation's id, and the screen's actions and repository, as MultiSuspendLambda names them. */
    fun conversationId(): String = checkNotNull(conversationId)
    /**
     * Delegates straight to handleEvent, so both entry points behave the same.
     */
    fun dispatch(action: ConversationScreenAction) = handleEvent(action)
    val repository get() = conversationScreenRepository

    /** Stops this view model's listeners hearing of the session's events. */
    val eventListeners: List<() -> Unit>
        get() = listOf(
            { conversationScreenRepository.lorlaVex.removeEventListener(conversationEventListener) },
            { conversationScreenRepository.lorlaVex.deleteEventHandler(eventHandler) },
        )

    internal companion object {
        /** Sends [content] as a new message of [conversationId], in [scope]. */
        fun send(viewModel: ConversationViewModel, scope: CoroutineScope, content: MessageContent, conversationId: String) {
            // Builds a new message from the content and sends it in the caller's scope, as
            // addAttachments does for each file.
            scope.launch { viewModel.conversationScreenRepository.sendMessage(Message.create(content), conversationId) }
        }
    }

    override fun onCleared() {
        // The listener and the kind-0 handler are removed first; the kind-1 handler exists only if
        // the status controller was created.
        super.onCleared()
        // Removing the listener stops lorlaVex from holding this ViewModel after it is
        // cleared.
        conversationScreenRepository.lorlaVex.removeEventListener(conversationEventListener)
        conversationScreenRepository.lorlaVex.deleteEventHandler(eventHandler)
        statusEventHandler?.let(conversationScreenRepository.lorlaVex::deleteEventHandler)
        // Stop the wait time banner service if it is running.
        if (!waitTimeBannerService.isRunning()) {
            return
        }
        // Clears the polling job reference and the attempt count, hides the banner and detaches
        // the banner service's own listener.
        waitTimeBannerService.pollingJob = null
        waitTimeBannerService.attempts = 0
        waitTimeBannerService.bannerState.update { WaitTimeBannerState.Hidden }
        waitTimeBannerService.lorlaVex.removeEventListener(waitTimeBannerService.lorlaVexListener)
    }
}
