/*
 * Runs one of many unrelated suspending jobs, chosen by taskId, and reads its inputs by casting
 * firstArg, secondArg and the invocation receiver to whatever types that job needs. A mismatched
 * pairing therefore fails at the cast with ClassCastException rather than at construction. The
 * jobs include draining a message actor, starting and theming the messaging screen, dispatching
 * chat actions, settling promises, persisting analytics events, tracking popup position per frame
 * and feeding network constraint state to a producer. Most jobs return Unit, while tasks 7, 10, 15
 * and 21 return a computed value. Task 2 relies on task 1 having stored the entry job on the same
 * activity, and three private helpers hold the bodies of tasks 23 to 25.
 */
package app.coroutines

import actor.MessageActor
import analytics.AnalyticsEvent
import android.os.Environment
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.a0_2
import androidx.lifecycle.repeatOnLifecycle
import animation.AnimationPolicy
import app.auth.error.JwtExpiredException
import collectors.ValueCollector
import com.facebook.react.bridge.ReadableArray
import com.margelo.nitro.core.Promise
import com.margelo.nitro.rive.HybridRiveFile
import com.reactnativedocumentpicker.RNDocumentPickerModule
import constraintcontrollers.ConstraintController
import constraintcontrollers.ControllerListener
import constraintcontrollers.RemoveListenerLambda
import constrainttrackers.TrackerTags
import app.chat.*
import dispatch.Dispatcher as EventDispatcher
import app.chat.EffectKind
import app.chat.ErrorEffect
import app.lorlavex.store.FailureResult as OperationFailure
import app.lorlavex.store.ErrorEvent
import app.lorlavex.store.SdkBase as StatusEvent
import documentpicker.FileMetadataLambda
import app.files.FileManager as DownloadClient
import app.files.StorageLocation as DownloadStorage
import downloadprogress.DownloadProgressLambda
import edit.EditTransformLambda
import errors.CodedError
import eventloading.StoredEventsLambda
import fetchresult.SourceFetchResult
import gesturecallback.GestureCallback
import gestures.Gestures
import gesturetarget.GestureTarget
import imagefetch.ColorLuminance
import imagefetch.HttpFetcher
import imagefetch.HttpResponse
import imagesource.DataSource
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import storage.Storage as KeyValueStore
import kit.KitContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import messaging.events.ScreenEvent
import messaging.MessagingScreen as LaunchRequest
import messaging.screen.ConversationIdAction
import messaging.screen.ConversationListScreenResult
import messaging.screen.ConversationScreenResult
import messaging.screen.EntryLaunchLambda
import messaging.screen.EntryViewModel
import messaging.screen.ErrorScreenState
import messaging.screen.LaunchFailure
import messaging.screen.OtherScreenResult
import messaging.screen.ReadyScreenState
import messaging.settings.UserColors
import app.ui.theme.PropertyKey as ThemeResolver
import metadata.MetadataCoordinator
import networkconstraint.ConstraintsNotMet
import networkconstraint.NetworkConstraintTags
import payload.RequestPayload
import pointer.PointerScope
import popup.FrameTick
import popup.PopupLayout
import preferences.Preferences
import preferences.PreferencesEditLambda
import proactive.CampaignIds
import proactive.ProactiveMessagingManager
import proactive.ProactiveMessagingStorage
import runtime.FrameClocks
import app.state.MutableValue
import storage.JavaDataStorage
import storageread.StorageReadLambda
import worklogging.WorkLogger
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

// Coroutine body shared by several unrelated tasks; taskId picks the one that runs.
class BackgroundTaskLambda(
    var firstArg: Any?,
    val secondArg: Any?,
    val taskId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Used by jobs that read only secondArg and the receiver; firstArg is left null.
     */
    constructor(secondArg: Any?, taskId: Int) : this(null, secondArg, taskId)

    /**
     * Pairs a suspending producer with a Promise under task 11, which settles the promise with the
     * producer's outcome.
     */
    constructor(function: suspend () -> Any?, promise: Promise<*>) : this(function, promise, 11)

    /**
     * Reads the stored campaign id list on the storage's dispatcher, drops every entry equal to
     * the given id, and writes the rest back. For example, stored ["a", "b", "a"] and id "a" leave
     * ["b"]. An id that is not stored still causes a write of the unchanged list.
     */
    private suspend fun removeSentOnceCampaignId(): Any? {
        val storage = firstArg as ProactiveMessagingStorage
        val campaignIds = withContext(storage.dispatcher, StorageReadLambda(storage, 18)) as Iterable<String>
        val campaignId = secondArg as String
        // The filter removes all copies of the id, not just the first, so duplicates cannot
        // survive a removal.
        val remaining = campaignIds.filter { it != campaignId }
        storage.keyValueStore.put(
            "ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS",
            CampaignIds(remaining),
            CampaignIds::class.java,
        )
        return Unit
    }

    /**
     * Acts as a fallback when no network callback arrives. After a fixed 1000 ms wait it pushes a
     * not-met state into the producer, so the collector is not left without a value.
     */
    private suspend fun sendConstraintsNotMetAfterDelay(): Any? {
        delay(1000L)
        WorkLogger.get().debug(
            NetworkConstraintTags.TAG,
            "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
        )
        val producer = secondArg as ProducerScope<Any?>
        // trySend does not suspend. If the channel is already closed, the send fails and the
        // failure result is ignored.
        producer.trySend(ConstraintsNotMet(7))
        return Unit
    }

    /**
     * Bridges the tracker's listener set to a callback-based flow. The listener is added under the
     * tracker's lock, so only one caller can see the set grow from empty to one.
     */
    private suspend fun registerNetworkCallback(producer: ProducerScope<Any?>): Any? {
        val controller = secondArg as ConstraintController
        val listener = ControllerListener(controller, producer)
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.add(listener)) {
                // Only the first listener reads the system state and starts tracking. Later
                // listeners reuse currentState, so tracking starts once per empty-to-non-empty
                // transition.
                if (tracker.listeners.size == 1) {
                    tracker.currentState = tracker.readSystemState()
                    WorkLogger.get().debug(
                        TrackerTags.TAG,
                        tracker.javaClass.simpleName + ": initial state = " + tracker.currentState,
                    )
                    tracker.startTracking()
                }
                // Each newly added listener gets the current state at once, so a late subscriber
                // does not wait for the next change. If add reports the listener as already
                // present, nothing is sent.
                listener.onConstraintChanged(tracker.currentState)
            }
        }
        // Suspends until the flow's channel closes, then runs the removal lambda, so the listener
        // stays registered exactly as long as the collector.
        producer.awaitClose(RemoveListenerLambda(0, controller, listener))
        return Unit
    }

    override suspend fun invoke(receiver: Any?): Any? {
        when (taskId) {
            0 -> {
                val actor = secondArg as MessageActor
                // Precondition: the shared counter must already count at least one pending message
                // before draining starts.
                check(actor.remainingMessages.value.get() > 0)
                // Consumes one queued message per counter decrement and stops when the counter
                // reaches zero. With the counter at 3, three messages are received and the loop
                // exits. If the counter is raised while the loop runs, those extra messages are
                // drained in the same run.
                do {
                    // Checked before every receive, so cancelling the actor's scope stops draining
                    // between messages rather than after the queue empties.
                    actor.scope.coroutineContext.ensureActive()
                    actor.consumeMessage(actor.messageQueue.receive())
                } while (actor.remainingMessages.value.decrementAndGet() != 0)
                return Unit
            }

            1 -> {
                val activity = secondArg as MessagingActivity
                // The entry job is stored on the activity before joining, so task 2 can wait on
                // the same job.
                val job = (receiver as CoroutineScope).launch(block = EntryLaunchLambda(activity, 0))
                activity.entryJob = job
                job.join()
                // When hasViewModel is false after the entry job, no theme is applied and no lifecycle
                // collection starts.
                if (!activity.hasViewModel) {
                    return Unit
                }
                // The theme is resolved only after the entry job finishes and only when a view
                // model exists, and it is kept on the activity for later use.
                val theme = ThemeResolver.resolve(
                    activity,
                    activity.messagingSettings,
                    activity.userLightColors,
                    activity.userDarkColors,
                )
                activity.appliedTheme = theme
                val statusBarColor = theme.statusBarColor
                activity.window.statusBarColor = statusBarColor
                val window = activity.window
                val decorView = activity.window.decorView
                // A light status bar colour requests dark status bar icons, and a dark colour
                // requests light ones, keeping the icons readable.
                WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars =
                    ColorLuminance.isLight(statusBarColor)
                // repeatOnLifecycle restarts the block each time the activity reaches STARTED and
                // cancels it when the activity drops below that state. It suspends until the
                // lifecycle is destroyed, so this task ends only then.
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, ActivityStateLambda(activity, 1))
                return Unit
            }

            2 -> {
                val activity = firstArg as MessagingActivity
                // Waits for the entry job from task 1 if one exists. A null screenActionSink drops the action.
                activity.entryJob?.join()
                // The conversation id in secondArg is wrapped in an action and sent only after any
                // entry work has finished, so it reaches a screen that has been set up.
                activity.screenActionSink?.dispatch(ConversationIdAction(secondArg as String))
                return Unit
            }

            3 -> {
                val request = secondArg as LaunchRequest
                val viewModel = firstArg as EntryViewModel
                // The repository result decides the next screen state. A failure becomes an error
                // state with its cause, and the three success kinds become a ready state.
                val result = viewModel.repository.resolve(request)
                viewModel.screenState.update {
                    when (result) {
                        is LaunchFailure -> ErrorScreenState(result.cause)
                        is ConversationScreenResult -> {
                            // Only the conversation and conversation list results are tracked,
                            // each under its own screen name. Other results become ready without
                            // tracking.
                            viewModel.trackScreen(request, "conversationScreen")
                            ReadyScreenState(result)
                        }
                        is ConversationListScreenResult -> {
                            viewModel.trackScreen(request, "conversationListScreen")
                            ReadyScreenState(result)
                        }
                        is OtherScreenResult -> ReadyScreenState(result)
                    }
                }
                return Unit
            }

            4 -> {
                (firstArg as EntryViewModel).eventSender.send(secondArg as ScreenEvent)
                return Unit
            }

            5 -> {
                val actionHandler = (firstArg as KitContext).actionHandler
                // The non-null assertion throws NullPointerException when secondArg is null,
                // before any action reaches the handler.
                actionHandler.o(TokenAction((secondArg as String?)!!))
                return Unit
            }

            6 -> {
                // Never completes normally; waits until the coroutine is cancelled.
                return suspendCancellableCoroutine<Nothing> { }
            }

            7 -> {
                val processor = secondArg as ActionProcessor
                val delegate = processor.delegate
                // Maps each action type to its handler, and the handler's return value becomes
                // this task's result. Refresh, reset and transcript download are handled inline
                // and return NoActionResult. Unsupported actions yield a generic error effect, and
                // any type not listed falls through to UnhandledActionResult.
                return when (val action = firstArg as Action) {
                    is RefreshAction -> {
                        delegate.refresh()
                        NoActionResult
                    }
                    is ResetAction -> {
                        delegate.reset()
                        NoActionResult
                    }
                    is StartAction -> processor.handleStart()
                    is UnsupportedAction -> EffectResult(ErrorEffect(EffectKind.GENERIC), null)
                    is LoginAction -> processor.handleLogin(action)
                    is LogoutAction -> processor.handleLogout()
                    is TokenAction -> processor.tokenHandler.o(action)
                    is SendAction -> processor.handleSend(action)
                    is FetchConversationAction -> processor.handleFetchConversation(action.conversationId)
                    is FetchMessagesAction -> processor.handleFetchMessages(action.conversationId)
                    is CreateConversationAction -> processor.handleCreateConversation(action)
                    is UpdateConversationAction -> processor.handleUpdateConversation(action)
                    is MarkReadAction -> processor.handleMarkRead(action)
                    is NotificationAction -> processor.notificationHandler.C(action)
                    is ListConversationsAction -> processor.handleListConversations(action)
                    is ReconnectAction -> processor.handleReconnect(action)
                    is LoadMoreAction -> processor.handleLoadMore(action)
                    is UploadAction -> processor.uploader.upload(action)
                    is ActivityEventAction -> processor.activitySender.send(action)
                    is PostbackAction -> processor.handlePostback(action)
                    is ConnectionChangedAction -> processor.handleConnectionChanged(action)
                    is PersistAction -> processor.handlePersist()
                    is UserUpdateAction -> processor.handleUserUpdate(action)
                    is ProactiveAction -> processor.handleProactive(action)
                    is MetadataAction -> processor.handleMetadata(action)
                    is SessionAction -> processor.handleSession(action)
                    is ClearAction -> processor.handleClear(action)
                    is ConfigAction -> processor.handleConfig(action)
                    is SyncAction -> processor.handleSync()
                    is UpdateSettingsAction -> processor.handleUpdateSettings(action)
                    is PrefetchAction -> processor.handlePrefetch(action)
                    is TypingAction -> processor.handleTyping(action)
                    is DownloadTranscriptAction -> {
                        // The transcript download reads its client and base URL from the service's
                        // endpoint config. The casts fail if that config holds other types.
                        val transcriptConfig =
                            processor.transcriptService.endpointConfig as io.sentry.internal.debugmeta.c_2
                        val downloadClient = transcriptConfig.x as DownloadClient
                        val conversationId = action.conversationId
                        val authorization = action.authToken
                        val brandName = action.brandName
                        val date = Date(System.currentTimeMillis())
                        val locale = Locale.US
                        // Formats as four-digit year, month, day, a dash, then 24-hour hour and
                        // minute, for example 20xxMMdd-HHmm with real digits. Locale.US keeps the
                        // digits in ASCII regardless of device locale.
                        val timestamp = SimpleDateFormat("yyyyMMdd-HHmm", locale).format(date)
                        val fileName = "Message-history_${brandName}_$timestamp.txt"
                        // The request asks the server for at most 500 messages of the given
                        // conversation, and the auth token travels only in the Authorization
                        // header.
                        val url = (transcriptConfig.y as String) +
                            "/api/services/end_user_connector/conversations/" + conversationId +
                            "/transcript/download?message_count=500"
                        val headers = mapOf("Authorization" to authorization)
                        // Enqueues the download into the public Downloads directory. The returned
                        // id is then handed to a progress watcher.
                        val downloadId = downloadClient.enqueue(
                            url,
                            fileName,
                            1,
                            DownloadStorage.PUBLIC_EXTERNAL_STORAGE,
                            Environment.DIRECTORY_DOWNLOADS,
                            headers = headers,
                        )
                        // The progress watcher runs on the download client's own scope, so this
                        // action returns NoActionResult immediately instead of waiting for the
                        // download.
                        downloadClient.scope.launch(
                            block = DownloadProgressLambda(
                                downloadClient,
                                downloadId,
                                DownloadNotification(2, null, 7),
                                fileName,
                            ),
                        )
                        NoActionResult
                    }
                    is LifecycleAction -> processor.handleLifecycle(action)
                    else -> UnhandledActionResult
                }
            }

            8 -> {
                (secondArg as suspend (CoroutineScope) -> Any?).invoke(receiver as CoroutineScope)
                return Unit
            }

            9 -> {
                val module = firstArg as RNDocumentPickerModule
                try {
                    val pickOptions = module.currentPickOptions
                    // A missing pick options object throws IllegalArgumentException, which the
                    // catch below turns into a promise rejection, like any other failure.
                    require(pickOptions != null)
                    val metadataGetter = module.metadataGetter
                    val context = module.reactApplicationContext
                    val uris = secondArg as List<*>
                    // File metadata is read on Dispatchers.IO, and the resulting array resolves
                    // the module's pending promise.
                    val array = withContext(
                        Dispatchers.IO,
                        FileMetadataLambda(uris, metadataGetter, context, pickOptions),
                    ) as ReadableArray
                    module.promiseWrapper.resolve(array)
                } catch (e: Exception) {
                    val promiseWrapper = module.promiseWrapper
                    // Prefers the localized message, then the plain message, then a fixed
                    // fallback, so reject always receives a non-null message.
                    val message = e.localizedMessage ?: e.message ?: "unknown error"
                    promiseWrapper.reject(
                        promiseWrapper.callInProgress ?: "unknown call in progress",
                        message,
                        e,
                    )
                }
                return Unit
            }

            10 -> {
                val payload = secondArg as RequestPayload
                return try {
                    val kit = firstArg as KitContext
                    // Sends the payload with the configured client key. On success the same
                    // payload is returned inside Result.success.
                    kit.remoteClient.send(kit.config.clientKey, payload)
                    Result.success(payload)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that it still cancels the caller. Only other
                    // exceptions become Result.failure.
                    if (e is CancellationException) {
                        throw e
                    }
                    Result.failure(e)
                }
            }

            11 -> {
                val promise = secondArg as Promise<Any?>
                try {
                    // Any Throwable, including cancellation, is caught and passed to reject, so
                    // the promise is settled in every outcome.
                    promise.resolve((firstArg as suspend () -> Any?).invoke())
                } catch (e: Throwable) {
                    promise.reject(e)
                }
                return Unit
            }

            12 -> {
                (firstArg as ArrayList<Job>).joinAll()
                (secondArg as HybridRiveFile).refreshAfterAssetChange()
                return Unit
            }

            13 -> {
                val storage = firstArg as a0_2
                // Loads the already stored events, then writes back the combined list as one JSON
                // string under the analytics key.
                val storedEvents = withContext(
                    storage.X as CoroutineDispatcher,
                    StoredEventsLambda(storage, 0),
                ) as List<AnalyticsEvent>
                // The new batch is placed before the stored events. For example, new [n1, n2] and
                // stored [s1] are saved as [n1, n2, s1].
                val events = (secondArg as ArrayList<AnalyticsEvent>).toList() + storedEvents
                val json = (storage.Y_3 as Json).encodeToString(
                    com.bumptech.glide.f_2.a(AnalyticsEvent.serializer()),
                    events,
                )
                (storage.y as KeyValueStore).put("AnalyticsStorage.KEY_ANALYTICS_EVENTS_ID", json, String::class.java)
                return Unit
            }

            14 -> {
                val storage = firstArg as a0_2
                val storedEvents = withContext(
                    storage.X as CoroutineDispatcher,
                    StoredEventsLambda(storage, 0),
                ) as List<AnalyticsEvent>
                // Unlike task 13, a single event is appended after the stored ones. Stored [s1]
                // plus e is saved as [s1, e].
                val events = storedEvents + (secondArg as AnalyticsEvent)
                val json = (storage.Y_3 as Json).encodeToString(
                    com.bumptech.glide.f_2.a(AnalyticsEvent.serializer()),
                    events,
                )
                (storage.y as KeyValueStore).put("AnalyticsStorage.KEY_ANALYTICS_EVENTS_ID", json, String::class.java)
                return Unit
            }

            15 -> {
                val fetcher = secondArg as HttpFetcher
                val response = receiver as HttpResponse
                // A response without a body fails here with IllegalStateException carrying "body
                // == null", before any reading.
                val body = checkNotNull(response.body) { "body == null" }
                val source = fetcher.readBody(body)
                // The MIME type is resolved from both the request URL and the response's
                // Content-Type header, and the result is marked as coming from the network.
                val mimeType = fetcher.resolveMimeType(fetcher.url, response.headers.contentType())
                return SourceFetchResult(source, mimeType, DataSource.NETWORK)
            }

            16 -> {
                val pointerScope = firstArg as PointerScope
                val target = secondArg as GestureTarget
                // Runs gesture detection in the given pointer scope and reports to the target
                // through the callback.
                Gestures.detect(pointerScope, GestureCallback(10, target))
                return Unit
            }

            17 -> {
                (firstArg as Flow<Any?>).collect(ValueCollector(secondArg as MutableValue, 1))
                return Unit
            }

            18 -> {
                val scope = receiver as CoroutineScope
                val layout = secondArg as PopupLayout
                // Re-checks the popup's anchor once per frame for as long as the scope is active.
                while (scope.isActive) {
                    // An animation policy in the context is not supported here.
                    if (coroutineContext[AnimationPolicy.Key] != null) {
                        throw ClassCastException()
                    }
                    // Suspends until the next frame, so the position check runs at most once per
                    // frame.
                    FrameClocks.frameClock(coroutineContext).withFrameNanos(FrameTick.INSTANCE)
                    // The same array holds the last known position. Its old values are copied out
                    // before getLocationOnScreen overwrites them.
                    val location = layout.locationOnScreen
                    if (layout.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        layout.anchorView.getLocationOnScreen(location)
                        // The popup is repositioned only when the anchor moved. For example, from
                        // (100, 200) to (100, 240) triggers an update, while an unchanged position
                        // does nothing. A detached layout is skipped, but the loop continues.
                        if (oldX != location[0] || oldY != location[1]) {
                            layout.updatePosition()
                        }
                    }
                }
                return Unit
            }

            19 -> {
                val colors = secondArg as UserColors
                val failure = firstArg as OperationFailure
                // An expired JWT is reported as a coded error with a fixed message instead of its
                // raw exception. Every other cause is dispatched unchanged.
                if (failure.cause is JwtExpiredException) {
                    // The dispatcher is fetched from the provider on each call rather than cached.
                    val dispatcher = colors.eventDispatcherProvider.get() as EventDispatcher
                    dispatcher.dispatch(ErrorEvent(CodedError("The JWT has expired", 12)))
                } else {
                    val dispatcher = colors.eventDispatcherProvider.get() as EventDispatcher
                    dispatcher.dispatch(ErrorEvent(failure.cause))
                }
                return Unit
            }

            20 -> {
                val dispatcher = (firstArg as UserColors).eventDispatcherProvider.get() as EventDispatcher
                // Forwards the status event as it is to the dispatcher currently returned by the
                // provider.
                dispatcher.dispatch(secondArg as StatusEvent)
                return Unit
            }

            21 -> {
                val storage = firstArg as JavaDataStorage
                val isEditing = storage.isEditing
                // Guards against nested edit calls through the flag checked here. A second edit
                // that starts while the flag is set throws before touching the data store.
                if (isEditing.get() == true) {
                    throw IllegalStateException("Don't call JavaDataStorage.edit() from within an existing edit() callback.\nThis causes deadlocks, and is generally indicative of a code smell.\nInstead, either pass around the initial `MutablePreferences` instance, or don't do everything in a single callback. ")
                }
                // The flag is set before updateData and cleared in finally, so a failing transform
                // or a cancellation does not leave edits blocked.
                isEditing.set(true)
                try {
                    val transform = EditTransformLambda(secondArg as Function1<*, *>)
                    // The caller's transform is wrapped twice and applied inside the data store's
                    // atomic update, and the stored preferences after the update are returned.
                    return storage.dataStore.updateData(PreferencesEditLambda(transform, 1)) as Preferences
                } finally {
                    isEditing.set(false)
                }
            }

            22 -> {
                val manager = secondArg as ProactiveMessagingManager
                // Campaigns are loaded and stored on the manager before processing begins, so
                // processing runs against the freshly loaded set.
                val campaigns = manager.loadCampaigns()
                manager.campaigns = campaigns
                manager.processCampaigns()
                return Unit
            }

            23 -> return this.removeSentOnceCampaignId()

            24 -> return this.sendConstraintsNotMetAfterDelay()

            25 -> return this.registerNetworkCallback(receiver as ProducerScope<Any?>)

            else -> {
                // Any taskId outside 0 to 25, including negative values, lands here and passes the
                // map in secondArg to the metadata client.
                val metadataClient = (firstArg as MetadataCoordinator).metadataClient
                metadataClient.setMetadata(secondArg as LinkedHashMap<*, *>)
                return Unit
            }
        }
    }
}
