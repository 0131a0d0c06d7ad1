/*
 * Connects a conversation client to its realtime channel and turns incoming actions into Effect
 * values. start brings up connectivity, makes one direct connect attempt, and launches reconnect
 * and refresh jobs. stop cancels those jobs and clears them, so a later start launches fresh ones.
 * process runs each action through ProcessBlock on the IO dispatcher. The companion's handlers
 * read the repository in storage, send requests through executor, and wrap results or failures
 * into Effects, rethrowing CancellationException. The twelve untyped slots are cast to whatever
 * each use needs, and toStyle reads the same slots as style values.
 */
package app.chat

import android.net.Uri
import android.os.Environment
import android.webkit.WebStorage
import app.actions.ActionBlock
import app.actions.ProcessBlock
import app.attachment.DownloadInProgress
import app.attachment.DownloadedFile
import app.attachment.PendingUpload
import app.attachments.AttachmentDownloader
import app.auth.TokenRules
import app.blocks.StoreBlock
import app.callbacks.DownloadCompletionBlock
import app.codec.TokenDecoder
import app.connectivity.ConnectivityObserver
import app.connectivity.NetworkAvailable
import app.conversation.ConversationAuthors
import app.core.ConnectionStatus
import app.lorlavex.store.FailureResult as Failure
import app.lorlavex.store.ChannelBase as Outcome
import app.lorlavex.store.SuccessResult as Success
import app.downloader.DownloadRequests
import app.errors.ConversationNotFoundException
import app.errors.ExpiredTokenException
import app.errors.PaginationException
import app.errors.ProactiveMessageNotFoundException
import app.errors.StorageException
import app.errors.UnauthorizedException
import app.lorlavex.store.UserAlreadyExistsException
import app.errors.UserConflictException
import app.faye.ConnectBlock
import app.faye.FayeConnection
import app.fields.ClearFieldsBlock
import app.fields.ConversationFieldStore
import app.files.FileManager
import app.files.StorageLocation
import app.fileutils.FileLocator
import app.focus.SuspendBlocks
import app.holder.StoreHolder
import app.http.RequestFailedException
import app.jobs.FetchBlock
import app.kit.LorlaVexCore
import app.messages.MessageRules
import app.model.FileContent
import app.network.ConnectivityMonitor
import app.participant.AuthorType
import app.proactive.ProactiveMessageStore
import app.proactive.RemoveProactiveMessageBlock
import app.processing.ActionExecutor
import app.processing.StateBlock
import app.processing.TokenClaims
import app.requests.RequestBlock
import app.state.DownloadState
import app.storage.ConversationRepository
import app.style.ColorValue
import app.style.Dimension
import app.style.FixedDimension
import app.style.StyleSnapshot
import app.style.UndefinedLength
import app.sync.RefreshBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every collaborator is kept as Any? and cast at the point of use, so a slot holding the wrong
 * type fails with ClassCastException only when the method that casts it runs.
 */
class ConversationSyncer : ActionProcessor {
    @JvmField var sessionHolder: Any? = null
    /**
     * Cast to ConnectivityMonitor by start, stop and startReconnecting, and to StoreHolder by the
     * conversation-field handlers.
     */
    @JvmField var connectionHolder: Any? = null
    /**
     * Cast to CoroutineScope to launch the reconnect, refresh and observe coroutines, and to
     * AttachmentDownloader in downloadAttachment.
     */
    @JvmField var clientHolder: Any? = null
    /**
     * The realtime FayeConnection whose state drives connectIfNeeded and the reconnect loop; stop
     * disconnects it.
     */
    @JvmField var connection: Any? = null
    /**
     * The ConversationRepository that almost every companion handler reads or writes; its
     * userStore and localStores are reached through it.
     */
    @JvmField var storage: Any? = null
    /**
     * loginUser casts this to ConversationSyncer and stops it after a successful login.
     */
    @JvmField var realtimeSyncer: Any? = null
    /**
     * The ActionExecutor through which network requests run; loginUser and logoutUser also call
     * its logout.
     */
    @JvmField var executor: Any? = null
    @JvmField var onChange: Any? = null
    @JvmField var onSelect: Any? = null
    /**
     * Holds the running Job, or null after stop; startReconnecting relaunches the loop only when
     * this is null or no longer active.
     */
    @JvmField var reconnectJob: Any? = null
    /**
     * Same rules as reconnectJob, for the job that startRefreshing launches.
     */
    @JvmField var refreshJob: Any? = null
    @JvmField var onDismiss: Any? = null

    // ComponentFactory2 fills the twelve fields above as numbered slots, in their order; other
    // callers read the repository (storage) and the dispatcher (sessionHolder) by role.
    var first by ::sessionHolder
    var second by ::connectionHolder
    var third by ::clientHolder
    var fourth by ::connection
    var fifth by ::storage
    var sixth by ::realtimeSyncer
    var seventh by ::executor
    var eighth by ::onChange
    var ninth by ::onSelect
    var tenth by ::reconnectJob
    var eleventh by ::refreshJob
    var twelfth by ::onDismiss
    /**
     * Both are getters, so each read returns the field's current value, untyped, with no cast.
     */
    val repository get() = storage
    val dispatcher get() = sessionHolder

    /**
     * Stores each argument unchanged except refreshJob, which must be a function reference (for
     * example ::someFunction); any other function value makes the cast throw ClassCastException
     * here.
     */
    constructor(
        sessionHolder: String,
        connectionHolder: String,
        clientHolder: Function1<*, *>,
        connection: Function1<*, *>,
        storage: Function1<*, *>,
        realtimeSyncer: Function1<*, *>,
        executor: Function2<*, *, *>,
        onChange: Function1<*, *>,
        onSelect: Function1<*, *>,
        reconnectJob: Function1<*, *>,
        refreshJob: Function1<*, *>,
        onDismiss: Function1<*, *>
    ) {
        this.sessionHolder = sessionHolder
        this.connectionHolder = connectionHolder
        this.clientHolder = clientHolder
        this.connection = connection
        this.storage = storage
        this.realtimeSyncer = realtimeSyncer
        this.executor = executor
        this.onChange = onChange
        this.onSelect = onSelect
        this.reconnectJob = reconnectJob
        this.refreshJob = refreshJob as kotlin.jvm.internal.FunctionReference
        this.onDismiss = onDismiss
    }

    /**
     * Fills the slots in toStyle's order: four undefined lengths, four zero sizes, then four
     * colors of 0, so toStyle on such an instance yields an all-zero, all-undefined snapshot.
     */
    constructor() {
        sessionHolder = UndefinedLength()
        connectionHolder = UndefinedLength()
        clientHolder = UndefinedLength()
        connection = UndefinedLength()
        storage = FixedDimension(0.0f)
        realtimeSyncer = FixedDimension(0.0f)
        executor = FixedDimension(0.0f)
        onChange = FixedDimension(0.0f)
        onSelect = ColorValue(0)
        reconnectJob = ColorValue(0)
        refreshJob = ColorValue(0)
        onDismiss = ColorValue(0)
    }

    /**
     * The int is not read; every field keeps its null initial value.
     */
    constructor(marker: Int)

    /**
     * Maps the slots in order: the first four become the left, top, right and bottom lengths, the
     * next four the sizes, the last four the colors. Each cast throws if a slot holds another
     * type, so it succeeds on an instance from the no-argument constructor.
     */
    fun toStyle(): StyleSnapshot {
        val style = StyleSnapshot(0)
        style.leftLength = sessionHolder as com.facebook.react.uimanager.y_2
        style.topLength = connectionHolder as com.facebook.react.uimanager.y_2
        style.rightLength = clientHolder as com.facebook.react.uimanager.y_2
        style.bottomLength = connection as com.facebook.react.uimanager.y_2
        style.leftSize = storage as Dimension
        style.topSize = realtimeSyncer as Dimension
        style.rightSize = executor as Dimension
        style.bottomSize = onChange as Dimension
        style.leftColor = onSelect as ColorValue
        style.topColor = reconnectJob as ColorValue
        style.rightColor = refreshJob as ColorValue
        style.bottomColor = onDismiss as ColorValue
        return style
    }

    /**
     * A connect is launched only when the connection is DISCONNECTED, the stored user has at least
     * one conversation, and no earlier connect job is still active. For example, a disconnected
     * user with zero conversations gets no attempt.
     */
    suspend fun connectIfNeeded() {
        val userStore = (storage as ConversationRepository).userStore
        val fayeConnection = connection as FayeConnection
        if (fayeConnection.state.value == ConnectionStatus.DISCONNECTED) {
            if (userStore.getUser().conversations.isNotEmpty()) {
                val job = fayeConnection.connectJob
                // An active connectJob means a connect is already under way, so this method
                // launches no second ConnectBlock beside it.
                if (job != null && job.isActive) {
                    return
                }
                // ConnectBlock runs in the connection's own scope, so this suspend call returns at
                // once without waiting for the connection to come up.
                fayeConnection.scope.launch(block = ConnectBlock(fayeConnection, null, 0))
                return
            }
        }
        // Reached when the connection is not disconnected, or when the user has no conversations.
        val status = fayeConnection.state.value
        val conversationCount = userStore.getUser().conversations.size
        ("\"Skipping connection attempt as the faye client is " + status + ".\n                        |User has " +
            conversationCount + " conversations.\n    ").trimMargin()
    }

    /**
     * Idempotent while the loop runs; a job that has finished or been cancelled is replaced by a
     * new one.
     */
    fun startReconnecting() {
        val job = reconnectJob as Job?
        if (job != null && job.isActive) {
            return
        }
        // The kit's connectivity loop (SuspendBlocks kind 24): whenever the device is back online, or the
        // realtime connection dropped while it is online, it connects again if needed.
        reconnectJob = (clientHolder as CoroutineScope).launch {
            // combine emits again whenever either flow changes, and the value is true only while
            // the device is online and the connection is DISCONNECTED.
            val reconnect = combine((connectionHolder as ConnectivityMonitor).online, (connection as FayeConnection).state) { online, status ->
                online && status == ConnectionStatus.DISCONNECTED
            }
            // drop(1) skips the value seen at subscription, so only later changes count. Example:
            // online and DISCONNECTED at launch is ignored, but a later drop while online yields
            // true and one NetworkAvailable. produceIn ties the channel to this coroutine, so
            // cancelling reconnectJob closes it.
            val network = ConnectivityObserver(reconnect.drop(1).filter { it }.map { NetworkAvailable }.produceIn(this))
            SuspendBlocks(24, null, LorlaVexCore(this@ConversationSyncer, network)).invoke(this)
        }
    }

    /**
     * Same guard as startReconnecting: an active refresh job is left alone, and otherwise
     * RefreshBlock is launched with this syncer.
     */
    fun startRefreshing() {
        val job = refreshJob as Job?
        if (job != null && job.isActive) {
            return
        }
        refreshJob = (clientHolder as CoroutineScope).launch(block = RefreshBlock(this, null, 24))
    }

    /**
     * The monitor starts first so its online flow is live. Since the reconnect loop drops its
     * first value, a connection already down at start is handled only by the direct
     * connectIfNeeded call made before the loop.
     */
    suspend fun start() {
        (connectionHolder as ConnectivityMonitor).start()
        connectIfNeeded()
        startReconnecting()
        startRefreshing()
    }

    /**
     * The jobs are cancelled before the disconnect, so the reconnect loop is not left running to
     * react to the DISCONNECTED state that follows. Nulling the fields lets the next start launch
     * new jobs.
     */
    fun stop() {
        (reconnectJob as Job?)?.cancel(null)
        reconnectJob = null
        (refreshJob as Job?)?.cancel(null)
        refreshJob = null
        (connectionHolder as ConnectivityMonitor).stop()
        (connection as FayeConnection).disconnect()
    }

    /**
     * Runs each action the realtime connection brings in through the kit's state machine, which
     * hands its effect to the dispatcher (SuspendBlocks kind 23).
     */
    fun observe() {
        // This coroutine is not stored in a field, so stop does not cancel it; it ends only with
        // clientHolder's scope.
        val core = LorlaVexCore(this)
        (clientHolder as CoroutineScope).launch { SuspendBlocks(23, core, core).invoke(this) }
    }

    /**
     * Switches to Dispatchers.IO for the whole of ProcessBlock, so handlers that hit storage or
     * the network run off the caller's thread; the Effect it returns is passed back unchanged.
     */
    override suspend fun process(action: Action): Effect {
        return withContext(Dispatchers.IO, ProcessBlock(action, this, null, 7))
    }

    /**
     * Every handler takes the syncer explicitly. Those that catch Exception rethrow
     * CancellationException first, so cancelling the caller's coroutine still cancels it instead
     * of becoming a failure result.
     */
    internal companion object {
        @JvmStatic
        suspend fun sendMessage(syncer: ConversationSyncer, action: SendMessage): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 13)) as Effect
            } catch (e: RequestFailedException) {
                NoEffect
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                NoEffect
            }
        }

        @JvmStatic
        suspend fun handleActivityEvent(syncer: ConversationSyncer, action: ActivityEventReceived): Effect {
            return try {
                val repository = syncer.storage as ConversationRepository
                val conversation = repository.applyActivity(action.activityEvent)
                ActivityEventResult(action.activityEvent, conversation)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                NoEffect
            }
        }

        @JvmStatic
        suspend fun addConversationFields(syncer: ConversationSyncer, action: AddConversationFields): Effect {
            if (action.fields.isNotEmpty()) {
                val fieldStore = (syncer.connectionHolder as StoreHolder).fieldStore as ConversationFieldStore
                withContext(fieldStore.context, StoreBlock(fieldStore, action.fields, null, 24))
            }
            return NoEffect
        }

        @JvmStatic
        suspend fun clearProactiveMessages(syncer: ConversationSyncer, action: ClearProactiveMessages): Effect {
            val repository = syncer.storage as ConversationRepository
            val store = repository.localStores.proactiveMessageStore as ProactiveMessageStore
            withContext(store.context, StoreBlock(store, null, null, 28))
            return NoEffect
        }

        @JvmStatic
        suspend fun clearConversationFields(syncer: ConversationSyncer): Effect {
            val fieldStore = (syncer.connectionHolder as StoreHolder).fieldStore as ConversationFieldStore
            withContext(fieldStore.context, ClearFieldsBlock(fieldStore, null, 0))
            return NoEffect
        }

        @JvmStatic
        suspend fun removeProactiveMessage(syncer: ConversationSyncer, action: RemoveProactiveMessage): Effect {
            val repository = syncer.storage as ConversationRepository
            val store = repository.localStores.proactiveMessageStore as ProactiveMessageStore
            withContext(store.context, RemoveProactiveMessageBlock(store, action.id, null, 0))
            return NoEffect
        }

        @JvmStatic
        suspend fun fetchUserData(syncer: ConversationSyncer, externalId: String): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, externalId, null, 7)) as Effect
            } catch (e: RequestFailedException) {
                UserDataResult(Failure(e))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                UserDataResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun updatePushToken(syncer: ConversationSyncer, token: String): Effect {
            return try {
                (syncer.storage as ConversationRepository).savePushToken(token)
                PushTokenResult(Success(token))
            } catch (e: StorageException) {
                PushTokenResult(Failure(e))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                PushTokenResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun createConversation(syncer: ConversationSyncer, action: CreateConversation): Effect {
            return try {
                val repository = syncer.storage as ConversationRepository
                val conversation = repository.createConversation(action.name, action.kind, action.metadata)
                CreateConversationResult(Success(conversation), repository.userStore.getUser())
            } catch (e: StorageException) {
                CreateConversationResult(Failure(e), (syncer.storage as ConversationRepository).userStore.getUser())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                CreateConversationResult(Failure(e), (syncer.storage as ConversationRepository).userStore.getUser())
            }
        }

        @JvmStatic
        suspend fun createUser(syncer: ConversationSyncer, action: CreateUser): Effect {
            // On every failure path, the result carries the push token still waiting in the store
            // alongside the failure.
            val userStore = (syncer.storage as ConversationRepository).userStore
            // On success the Effect comes from the executor's ActionBlock unchanged.
            return try {
                (syncer.executor as ActionExecutor).execute(ActionBlock(syncer, action, null, 4)) as Effect
            } catch (e: UserConflictException) {
                CreateUserResult(Failure(e), userStore.pendingPushToken)
            } catch (e: UnauthorizedException) {
                CreateUserResult(Failure(e), userStore.pendingPushToken)
            } catch (e: RequestFailedException) {
                CreateUserResult(Failure(e), userStore.pendingPushToken)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                CreateUserResult(Failure(e), userStore.pendingPushToken)
            }
        }

        @JvmStatic
        suspend fun downloadAttachment(syncer: ConversationSyncer, action: DownloadAttachmentAction): Effect {
            val repository = syncer.storage as ConversationRepository
            val content = action.message.content
            if (content !is FileContent) {
                return NoEffect
            }
            val downloader = syncer.clientHolder as AttachmentDownloader
            val mediaUrl = content.mediaUrl
            val fileName = content.fileName
            val user = repository.userStore.getUser()
            var authToken: String? = com.facebook.imagepipeline.nativecode.b.z(user)
            val message = action.message
            val conversationId = action.conversationId
            // The user's token is dropped when the message content does not require
            // authentication, so no Authorization header is sent for it.
            if (!MessageRules.requiresAuthentication(message.content)) {
                authToken = null
            }
            val messageId = message.id
            val fileManager = downloader.fileManager as FileManager
            // With no dot in fileName, substringAfterLast returns the whole name, so "report"
            // gives ".report".
            val fileExtension = "." + fileName.substringAfterLast(".")
            // The URL's extension is its last path segment's; a segment without a dot has none, and
            // the file name's stands.
            val lastSegment = Uri.parse(mediaUrl).lastPathSegment.orEmpty()
            val urlExtension = if ('.' in lastSegment) "." + lastSegment.substringAfterLast(".") else fileExtension
            // Prefer the extension of the media URL when it differs from the file name's
            val extension = if (fileExtension != urlExtension) urlExtension else fileExtension
            val suffix = "_" + messageId + "_" + conversationId
            // Worked example: fileName "report.pdf", URL ending "scan.jpeg", message m1,
            // conversation c1 gives "report_m1_c1.jpeg". For a last segment "download", the result
            // is "report_m1_c1.pdf".
            val localName = fileName.substringBeforeLast(".") + suffix + extension
            val directory = Environment.DIRECTORY_DOCUMENTS
            // A file with this exact name already in Documents is opened directly, without
            // starting a download.
            val existing = FileLocator.findExisting(fileManager.context, localName, directory)
            val state: DownloadState
            if (existing == null) {
                val mimeType = FileLocator.mimeTypeOf(Uri.parse(mediaUrl))
                // The token becomes the header value exactly as obtained, with no scheme prefix
                // added.
                val headers: Map<String, String> =
                    if (authToken != null) mapOf("Authorization" to authToken) else emptyMap()
                val manager = downloader.fileManager as FileManager
                // The request is saved to app-specific external storage under the Documents
                // directory, using the local name built above.
                val downloadId = DownloadRequests.enqueue(
                    manager,
                    mediaUrl,
                    localName,
                    2,
                    StorageLocation.APPLICATION_EXTERNAL_STORAGE,
                    Environment.DIRECTORY_DOCUMENTS,
                    mimeType,
                    headers
                )
                val onComplete = DownloadCompletionBlock(downloader, messageId, conversationId, null, 12)
                // Progress is watched in the file manager's scope, and onComplete is tied to this
                // message and conversation. The handler returns as soon as the watch is launched.
                fileManager.scope.launch(block = DownloadProgressBlock(fileManager, downloadId, onComplete, fileName, null))
                state = DownloadInProgress
            } else {
                state = DownloadedFile(existing)
            }
            // A started download stores the message again and reports it, and a StorageException
            // there becomes NoEffect. An existing file is reported for opening instead.
            return when (state) {
                is DownloadInProgress -> try {
                    MessageUpdatedResult(repository.updateMessage(message, conversationId))
                } catch (e: StorageException) {
                    NoEffect
                }
                is DownloadedFile -> OpenAttachmentFromFile(state.file, conversationId)
            }
        }

        @JvmStatic
        suspend fun getConversation(syncer: ConversationSyncer, action: GetConversation): Effect {
            return try {
                val conversation = (syncer.storage as ConversationRepository).getConversation(action.conversationId)
                if (conversation != null) {
                    return GetConversationResult(Success(conversation), true)
                }
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 8)) as Effect
            } catch (e: RequestFailedException) {
                GetConversationResult(Failure(e), false)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                GetConversationResult(Failure(e), false)
            }
        }

        @JvmStatic
        suspend fun sendPostback(syncer: ConversationSyncer, action: SendPostbackAction): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 9)) as Effect
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                SendPostbackResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun getProactiveMessage(syncer: ConversationSyncer, action: GetProactiveMessageAction): Effect {
            val result: Outcome = try {
                Success((syncer.storage as ConversationRepository).getProactiveMessage(action.id))
            } catch (e: ProactiveMessageNotFoundException) {
                Failure(IllegalArgumentException("Couldn't find proactive message for id " + action.id))
            }
            return GetProactiveMessage(result)
        }

        @JvmStatic
        suspend fun getVisitType(syncer: ConversationSyncer): Effect {
            val repository = syncer.storage as ConversationRepository
            val visitType = (repository.localStores.visitTypeStore as VisitTypeStore).getVisitType()
            return GetVisitType(visitType)
        }

        @JvmStatic
        suspend fun refreshConversation(syncer: ConversationSyncer, action: RefreshConversation): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 10)) as Effect
            } catch (e: RequestFailedException) {
                RefreshConversationResult(Failure(e))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                RefreshConversationResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun loadMoreMessages(syncer: ConversationSyncer, action: LoadMoreMessages): Effect {
            val repository = syncer.storage as ConversationRepository
            return try {
                (syncer.executor as ActionExecutor).execute(ActionBlock(syncer, action, null, 5)) as Effect
            } catch (e: StorageException) {
                NoEffect
            } catch (e: PaginationException) {
                NoEffect
            } catch (e: ConversationNotFoundException) {
                NoEffect
            } catch (e: RequestFailedException) {
                // Request and other failures report the stored conversation, with the action's
                // timestamp and the error attached.
                val conversationId = action.conversationId
                val conversation = repository.getConversation(conversationId)
                LoadMoreMessagesResult(conversationId, conversation, action.beforeTimestamp, Failure(e))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                val conversationId = action.conversationId
                val conversation = repository.getConversation(conversationId)
                LoadMoreMessagesResult(conversationId, conversation, action.beforeTimestamp, Failure(e))
            }
        }

        @JvmStatic
        suspend fun loginUser(syncer: ConversationSyncer, action: LoginUser): Effect {
            val repository = syncer.storage as ConversationRepository
            return try {
                val claims = com.bumptech.glide.e_2.X(TokenDecoder(22).decode(action.jwt)) as TokenClaims
                if (TokenRules.isExpired(claims)) {
                    return (syncer.executor as ActionExecutor).logout(ExpiredTokenException())
                }
                val user = repository.loginUser(action.jwt)
                (syncer.realtimeSyncer as ConversationSyncer).stop()
                LoginUserResult(Success(user))
            } catch (e: UserAlreadyExistsException) {
                ExistingUserResult(Success(repository.userStore.getUser()))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                LoginUserResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun logoutUser(syncer: ConversationSyncer): Effect {
            val repository = syncer.storage as ConversationRepository
            return try {
                repository.clearUser()
                repository.localStores.clearAll()
                WebStorage.getInstance().deleteAllData()
                val effect = (syncer.executor as ActionExecutor).logout(null)
                LogoutUserResult(effect.result)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                LogoutUserResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun messageReceived(syncer: ConversationSyncer, action: ReceiveMessage): Effect {
            val repository = syncer.storage as ConversationRepository
            return try {
                // The conversation is read before addMessage, so the last responder reflects the
                // state before this message arrives.
                val conversation = repository.getConversation(action.conversationId)
                val lastAuthor = ConversationAuthors.lastResponderType(conversation)
                val metadata = action.message.metadata
                // A non-null value under the agent id metadata key marks an agent. Null metadata,
                // or a missing key, counts as the bot.
                val newAuthor = if (metadata?.get("__zendesk_msg.agent.id") != null) {
                    AuthorType.AGENT
                } else {
                    AuthorType.BOT
                }
                // The flag set below is true only for an agent reply that follows a bot reply.
                // Storage and not-found failures give NoEffect, and other exceptions propagate.
                val updated = repository.addMessage(action.message, action.conversationId)
                MessageReceived(
                    MessageRules.resolve(action.message, updated),
                    action.conversationId,
                    updated,
                    // True when an agent answers after the bot
                    lastAuthor == AuthorType.BOT && newAuthor == AuthorType.AGENT
                )
            } catch (e: StorageException) {
                NoEffect
            } catch (e: ConversationNotFoundException) {
                NoEffect
            }
        }

        @JvmStatic
        suspend fun sendActivity(syncer: ConversationSyncer, action: SendActivityData): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 11)) as Effect
            } catch (e: RequestFailedException) {
                SendActivityResult(Failure(e))
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                SendActivityResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun fetchSettings(syncer: ConversationSyncer): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(FetchBlock(syncer, null, 2)) as Effect
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                NoEffect
            }
        }

        @JvmStatic
        suspend fun setUserProperties(syncer: ConversationSyncer, action: SetUserProperties): Effect {
            return try {
                (syncer.executor as ActionExecutor).execute(RequestBlock(syncer, action, null, 12)) as Effect
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                SetUserPropertiesResult(Failure(e))
            }
        }

        @JvmStatic
        suspend fun setVisitType(syncer: ConversationSyncer, action: SetVisitType): Effect {
            val repository = syncer.storage as ConversationRepository
            val store = repository.localStores.visitTypeStore as VisitTypeStore
            withContext(store.context, StoreBlock(store, action.visitType, null, 10))
            return NoEffect
        }

        @JvmStatic
        suspend fun handleAttachmentState(syncer: ConversationSyncer, action: AttachmentStateChanged): Effect {
            val executor = syncer.executor as ActionExecutor
            return try {
                if (action.state is PendingUpload) {
                    executor.execute(StateBlock(syncer, action, null, 0)) as Effect
                } else {
                    executor.execute(StateBlock(syncer, action, null, 1)) as Effect
                }
            } catch (e: StorageException) {
                NoEffect
            }
        }

        @JvmStatic
        suspend fun verifyUser(syncer: ConversationSyncer, action: VerifyUser): Effect {
            val userStore = (syncer.storage as ConversationRepository).userStore
            if (userStore.getUser().id == action.user.id) {
                return NoEffect
            }
            userStore.reload(true)
            val token = userStore.getUser().sessionToken
            if (token != null) {
                return SessionTokenResult(token)
            }
            return NoEffect
        }
    }
}
