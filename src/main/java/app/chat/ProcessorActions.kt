package app.chat

import app.bridge2.ImageCodec
import app.conversation.model.ControlType
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository

// BackgroundTaskLambda kind 7 runs the actions ProcessBlock leaves to it; these are its names for
// the actions and results of the conversation kit (ProcessBlock takes the aliased ones first).
internal typealias LoginAction = LoginUser
internal typealias LogoutAction = LogoutUser
internal typealias TokenAction = UpdatePushToken
internal typealias SendAction = SendMessage
internal typealias FetchConversationAction = GetConversation
internal typealias FetchMessagesAction = RefreshConversation
internal typealias CreateConversationAction = CreateConversation
internal typealias LoadMoreAction = LoadMoreMessages
internal typealias UploadAction = AttachmentStateChanged
internal typealias ActivityEventAction = SendActivityData
internal typealias PostbackAction = SendPostbackAction
internal typealias UserUpdateAction = SetUserProperties
internal typealias ProactiveAction = GetProactiveMessageAction
internal typealias MetadataAction = AddConversationFields
internal typealias SessionAction = VerifyUser
internal typealias ClearAction = ClearConversationFields
internal typealias ConfigAction = FetchSettings
internal typealias SyncAction = SyncStateAction
internal typealias UpdateSettingsAction = SetVisitType
internal typealias PrefetchAction = DownloadAttachmentAction
internal typealias NotificationAction = ReceiveMessage
internal typealias NoActionResult = NoEffect
internal typealias UnhandledActionResult = NoEffect

/** Starts the running syncer's refresh loop. */
object RefreshAction : ConversationAction()

/** Stops the running syncer's loops and realtime connection. */
object ResetAction : ConversationAction()

/** Starts the running syncer: it connects if needed and starts its loops. */
object StartAction : ConversationAction()

/** An action this SDK cannot run: its effect is a generic error. */
object UnsupportedAction : ConversationAction()

/** Tells the business that the user read [conversationId]. */
data class MarkReadAction(val conversationId: String) : ConversationAction()

/** Tells the business that the user started ([typing]) or stopped typing in [conversationId]. */
data class TypingAction(val conversationId: String, val typing: Boolean) : ConversationAction()

/** Keeps [metadata] as [conversationId]'s metadata in the store. */
data class UpdateConversationAction(val conversationId: String, val metadata: Map<String, Any>?) : ConversationAction()

/** Asks for the user's conversations as the store holds them. */
object ListConversationsAction : ConversationAction()

/** Connects the realtime syncer again if it is disconnected. */
object ReconnectAction : ConversationAction()

/** The device went [online] (the syncer connects if needed) or offline. */
data class ConnectionChangedAction(val online: Boolean) : ConversationAction()

/** Saves the user as the store holds it. */
object PersistAction : ConversationAction()

/** The host app came to the [foreground] (the running syncer starts) or left it (it stops). */
data class LifecycleAction(val foreground: Boolean) : ConversationAction()

enum class EffectKind { GENERIC }

/** An error of [kind] for the listeners. */
data class ErrorEffect(val kind: EffectKind)

/** An [effect] to hand on, with the [action] that follows it, if any. */
data class EffectResult(val effect: Any, val action: ConversationAction?) : ConversationResult()

// The processor's parts under kind 7's names: the handlers of ConversationSyncer.
private val ActionProcessor.syncer get() = this as ConversationSyncer
private val ActionProcessor.repository get() = syncer.storage as ConversationRepository

/** The running syncer that the interactor wraps. */
internal val ActionProcessor.delegate get() = syncer.realtimeSyncer as ConversationSyncer
internal val ActionProcessor.tokenHandler get() = this
internal val ActionProcessor.notificationHandler get() = this
internal val ActionProcessor.uploader get() = this
internal val ActionProcessor.activitySender get() = this

/** Holds the transcript download's endpoint: its download client and base URL. */
internal val ActionProcessor.transcriptService get() = syncer.twelfth as ImageCodec
internal val ImageCodec.endpointConfig get() = value

internal fun ConversationSyncer.refresh() = startRefreshing()
internal fun ConversationSyncer.reset() = stop()

/** [ActionProcessor.process] under its R8 name. */
internal suspend fun ActionProcessor.o(action: ConversationAction) = process(action)
internal suspend fun ActionProcessor.C(action: NotificationAction) = ConversationSyncer.messageReceived(syncer, action)
internal suspend fun ActionProcessor.upload(action: UploadAction) = ConversationSyncer.handleAttachmentState(syncer, action)
internal suspend fun ActionProcessor.send(action: ActivityEventAction) = ConversationSyncer.sendActivity(syncer, action)
internal suspend fun ActionProcessor.handleLogin(action: LoginAction) = ConversationSyncer.loginUser(syncer, action)
internal suspend fun ActionProcessor.handleLogout() = ConversationSyncer.logoutUser(syncer)
internal suspend fun ActionProcessor.handleSend(action: SendAction) = ConversationSyncer.sendMessage(syncer, action)
internal suspend fun ActionProcessor.handleFetchConversation(id: String) = ConversationSyncer.getConversation(syncer, GetConversation(id))
internal suspend fun ActionProcessor.handleFetchMessages(id: String) = ConversationSyncer.refreshConversation(syncer, RefreshConversation(id))
internal suspend fun ActionProcessor.handleCreateConversation(action: CreateConversationAction) = ConversationSyncer.createConversation(syncer, action)
internal suspend fun ActionProcessor.handleLoadMore(action: LoadMoreAction) = ConversationSyncer.loadMoreMessages(syncer, action)
internal suspend fun ActionProcessor.handlePostback(action: PostbackAction) = ConversationSyncer.sendPostback(syncer, action)
internal suspend fun ActionProcessor.handleUserUpdate(action: UserUpdateAction) = ConversationSyncer.setUserProperties(syncer, action)
internal suspend fun ActionProcessor.handleProactive(action: ProactiveAction) = ConversationSyncer.getProactiveMessage(syncer, action)
internal suspend fun ActionProcessor.handleMetadata(action: MetadataAction) = ConversationSyncer.addConversationFields(syncer, action)
internal suspend fun ActionProcessor.handleSession(action: SessionAction) = ConversationSyncer.verifyUser(syncer, action)
internal suspend fun ActionProcessor.handleClear(@Suppress("UNUSED_PARAMETER") action: ClearAction) = ConversationSyncer.clearConversationFields(syncer)
internal suspend fun ActionProcessor.handleConfig(@Suppress("UNUSED_PARAMETER") action: ConfigAction) = ConversationSyncer.fetchSettings(syncer)
internal suspend fun ActionProcessor.handleSync() = process(SyncStateAction)
internal suspend fun ActionProcessor.handleUpdateSettings(action: UpdateSettingsAction) = ConversationSyncer.setVisitType(syncer, action)
internal suspend fun ActionProcessor.handlePrefetch(action: PrefetchAction) = ConversationSyncer.downloadAttachment(syncer, action)

internal suspend fun ActionProcessor.handleStart(): Effect = NoEffect.also { delegate.start() }
internal suspend fun ActionProcessor.handleMarkRead(action: MarkReadAction) =
    ConversationSyncer.sendActivity(syncer, SendActivityData(ControlType.CONVERSATION_READ, action.conversationId))
internal suspend fun ActionProcessor.handleTyping(action: TypingAction) = ConversationSyncer.sendActivity(
    syncer, SendActivityData(if (action.typing) ControlType.TYPING_START else ControlType.TYPING_STOP, action.conversationId),
)
internal fun ActionProcessor.handleUpdateConversation(action: UpdateConversationAction): Effect =
    NoEffect.also { repository.updateMetadata(action.conversationId, action.metadata) }
internal fun ActionProcessor.handleListConversations(@Suppress("UNUSED_PARAMETER") action: ListConversationsAction): Effect =
    GetConversationsResult(SuccessResult(repository.getUser().conversations))
internal fun ActionProcessor.handleReconnect(@Suppress("UNUSED_PARAMETER") action: ReconnectAction): Effect = NoEffect.also { delegate.startReconnecting() }
internal suspend fun ActionProcessor.handleConnectionChanged(action: ConnectionChangedAction): Effect =
    NoEffect.also { if (action.online) delegate.connectIfNeeded() }
internal fun ActionProcessor.handlePersist(): Effect = NoEffect.also { repository.userStore.save(repository.getUser()) }
internal suspend fun ActionProcessor.handleLifecycle(action: LifecycleAction): Effect =
    NoEffect.also { if (action.foreground) delegate.start() else delegate.stop() }
