/*
 * Bundles many unrelated suspend callbacks into one function object: the constructor stores up to
 * three captured values and a case number, and each invoke call casts those values and its own
 * argument to the types that case expects, then runs that case's block. The cases cover camera
 * presence updates, opening and shutdown, conversation screen actions such as links, attachments
 * and replies, scroll and drag gestures, a one-job-at-a-time queue worker, and bring-into-view
 * requests. Some cases build another instance of this class or helper callback objects, so case 13
 * wraps its captured block in case 12. Between calls, state lives only in the captured objects;
 * the instance itself holds nothing mutable.
 */
package app.dispatch

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.InputEvent
import androidx.lifecycle.viewModelScope
import articles.GuideArticleSheet
import attachments.AttachmentStore
import attachments.SavedFile
import awaiting.ResultAwaiter
import bringing.BoundsLambda
import bringing.ViewportRequester
import camera.CameraBackend
import camera.CameraError
import camera.CameraErrorEvent
import camera.CameraHandle
import camera.CameraOpenCallback
import camera.CameraStateListener
import camera.CloseAllRequest
import camera.ProcessItemLambdas
import camerastate.StateSource
import conversation.ActionTriggered
import conversation.AttachFiles
import conversation.AttachmentUpload
import conversation.CollectorLambdas
import conversation.ConversationController
import app.chat.send.ConversationFragment
import app.chat.send.ConversationViewModel
import conversation.FilePreview
import conversation.TimeoutReached
import errors.ErrorCodes
import futures.FutureBuilders
import geometry.Bounds
import holders.CompositeHolder
import ids.CameraIds
import ids.ErrorCode
import interaction.InteractionEmitter
import interaction.PrimaryInteraction
import interaction.SecondaryInteraction
import io.sentry.internal.debugmeta.c_2
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.suspendCancellableCoroutine
import layout.LayoutHandle
import loading.LoaderEngine
import loading.LoaderLambdas
import loading.OpenerHolder
import measure.BoundsProvider
import measurement.MeasurementClient
import mimes.MimeTypes
import model.Attachment
import mutate.LaunchLambdas
import mutate.MutateLambdas
import mutate.MutationMutex
import mutate.MutationPriority
import opening.CameraOpener
import params.SessionParams
import pointer.DragEventScope
import records.StoredRecord
import request.ImageRequestHandle
import scroll.DragController
import scroll.DragHandler
import scroll.DragStopped
import scroll.LogicScrollScope
import scroll.ScrollAxis
import scroll.ScrollLogic
import scroll.ScrollOwner
import scroll.ScrollReceiver
import senders.SenderType
import session.CameraSession
import session.CaptureTarget
import session.RequestProcessor
import state.ValueState
import target.ViewTarget
import tracking.Tracker
import units.VelocityMath
import viewtags.RequestTags

/**
 * Several suspend blocks sharing one class; [caseIndex] selects the block that runs.
 */
class MultiSuspendLambda(
    private val argument: Any?,
    private val receiver: Any?,
    private val captured1: Any?,
    private val caseIndex: Int) : suspend (Any?) -> Any? {

    /**
     * Leaves argument null, for cases such as 0, 8 and 14 that read only receiver, captured1 and
     * the invoke argument.
     */
    constructor(receiver: Any?, captured1: Any?, caseIndex: Int) : this(null, receiver, captured1, caseIndex)

    /**
     * Leaves argument and receiver null, for cases such as 22 and 28 that read only captured1 and
     * the invoke argument.
     */
    constructor(captured1: Any?, caseIndex: Int) : this(null, null, captured1, caseIndex)

    /**
     * Selects case 21, which applies the parameters to the target through the session's controller
     * and returns the awaited result.
     */
    constructor(session: CameraSession, target: CaptureTarget, parameters: Map<*, *>) : this(session, target, parameters, 21)

    /**
     * Selects case 20, which applies the config with the given params through the session's
     * controller and returns the awaited result.
     */
    constructor(session: CameraSession, config: Map<*, *>, params: SessionParams) : this(session, config, params, 20)

    /**
     * Selects case 18: the block runs only after the job has completed, and it gets the scope
     * passed to invoke.
     */
    constructor(job: Job, block: suspend (CoroutineScope) -> Any?) : this(null, job, block, 18)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: Any?): Any? {
        // Each branch casts the stored values without checks, so constructor arguments must match
        // the types the chosen branch expects; any number not listed falls through to the
        // bring-into-view branch at the end.
        when (caseIndex) {
            0 -> {
                // The shared flag is true until the first accepted camera set has been handled,
                // and it is cleared only after that set's query finishes.
                val firstUpdate = this.captured1 as Ref.BooleanRef
                val presenceSource = this.receiver as CameraPresenceSource
                val currentCameras = p1 as List<*>
                Log.d(
                    "PipePresenceSrc",
                    "Flow emitted new camera set: " + currentCameras.joinToString()
                )
                // While monitoring is off, updates are logged and dropped and the flag is left
                // unchanged, so the next accepted set still triggers the fresh query.
                if (!(presenceSource.monitoring as AtomicBoolean).get()) {
                    Log.d(
                        "PipePresenceSrc",
                        "Ignoring camera update because monitoring is stopped."
                    )
                } else if (!firstUpdate.element) {
                    // After the first set, each emitted list goes straight to the source's change
                    // handler, with null as the second argument.
                    presenceSource.onCamerasChanged(currentCameras, null)
                } else {
                    Log.i("PipePresenceSrc", "Handling first camera set, triggering fresh query.")
                    // The first accepted set ignores the emitted list and awaits a fresh query
                    // instead; because the flag is cleared only after the await, a throwing await
                    // leaves it true and the next emission queries again.
                    val query = FutureBuilders.build(PresenceQueryLambdas(1, presenceSource))
                    ResultAwaiter.await(query)
                    firstUpdate.element = false
                }
                return Unit
            }
            // Cases 1 and 2 emit the captured interaction and only then dispose the optional
            // handle; a null handle is skipped.
            1 -> {
                (argument as InteractionEmitter).emit(receiver as PrimaryInteraction)
                (captured1 as DisposableHandle?)?.dispose()
                return Unit
            }
            2 -> {
                (argument as InteractionEmitter).emit(receiver as SecondaryInteraction)
                (captured1 as DisposableHandle?)?.dispose()
                return Unit
            }
            3 -> {
                val url = receiver as String
                val fragment = argument as ConversationFragment
                // Guide article URLs open in an in-app sheet; any other URL is offered to the
                // system as a VIEW intent.
                val isGuideArticle = fragment.guideKit.isGuideArticle(url)
                if (isGuideArticle) {
                    val viewModel = fragment.conversationViewModel
                    // When a view model exists, a separate job is launched in its scope with the
                    // sender type; the sheet logic below does not wait for it.
                    if (viewModel != null) {
                        val senderType = captured1 as SenderType
                        viewModel.viewModelScope.launch(block = LaunchLambdas(viewModel, senderType, 8))
                    }
                    // A sheet is shown only when neither the extension sheet nor an article sheet
                    // is already attached, so repeated calls do not stack sheets.
                    if (fragment.childFragmentManager.findFragmentByTag("ConversationExtensionBottomSheetFragment") == null
                        && fragment.childFragmentManager.findFragmentByTag("GuideArticleViewerBottomSheetFragment") == null) {
                        val credentials = fragment.credentials
                        val sheet = GuideArticleSheet()
                        val args = Bundle()
                        args.putString("GuideArticleViewerBottomSheetFragment.ARG_GUIDE_ARTICLE_URL", url)
                        args.putString("GuideArticleViewerBottomSheetFragment.ARG_CREDENTIALS", credentials)
                        sheet.arguments = args
                        // The sheet is stored on the fragment before it is shown, and it is made
                        // non-cancelable, so a back press or an outside tap does not dismiss it.
                        fragment.guideArticleSheet = sheet
                        sheet.isCancelable = false
                        fragment.guideArticleSheet?.show(fragment.childFragmentManager, "GuideArticleViewerBottomSheetFragment")
                    }
                } else {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    // The intent starts only if some activity can handle it, so a URL with no
                    // handler is ignored rather than raising ActivityNotFoundException.
                    if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                        fragment.startActivity(intent)
                    }
                }
                return Unit
            }
            4 -> {
                val viewModel = (captured1 as ConversationController).viewModel
                val files = receiver as List<*>
                // The conversation id is read at dispatch time, so the files go to whichever
                // conversation the view model holds at that moment.
                val conversationId = viewModel.conversationId()
                viewModel.dispatch(AttachFiles(files, conversationId))
                return Unit
            }
            5 -> {
                val viewModel = (argument as ConversationController).viewModel
                val conversationId = viewModel.conversationId()
                // After the conversation id, receiver and captured1 are passed as the two strings,
                // in that order.
                viewModel.dispatch(ActionTriggered(conversationId, receiver as String, captured1 as String))
                return Unit
            }
            // Receiver and captured1 are the two string arguments of sendReply, in that order.
            6 -> {
                (argument as ConversationViewModel).repository.sendReply(receiver as String, captured1 as String)
                return Unit
            }
            7 -> {
                val viewModel = receiver as ConversationViewModel
                val repository = viewModel.repository
                val conversationId = viewModel.conversationId()
                val attachment = (captured1 as AttachmentUpload).attachment
                (repository.store as AttachmentStore).upload(conversationId, attachment)
                return Unit
            }
            8 -> {
                val viewModel = captured1 as ConversationViewModel
                val savedFile = receiver as SavedFile
                val fileConversationId = savedFile.conversationId
                // A saved file is previewed only if it belongs to the conversation now shown;
                // files from other conversations are ignored, and the MIME type comes from the
                // file's URI.
                if (fileConversationId == viewModel.conversationId()) {
                    val file = savedFile.file
                    viewModel.screenEffects.send(FilePreview(file, MimeTypes.of(Uri.fromFile(file))))
                }
                return Unit
            }
            9 -> {
                val viewModel = receiver as ConversationViewModel
                val tracker = viewModel.analyticsProcessor
                val conversationId = viewModel.conversationId()
                Tracker.record(tracker, conversationId, captured1 as String)
                return Unit
            }
            10 -> {
                // The attachment is retried with the captured string as the second argument.
                val repository = (argument as ConversationViewModel).repository
                (repository.store as AttachmentStore).retryUpload(receiver as Attachment, captured1 as String)
                return Unit
            }
            11 -> {
                val scope = p1 as CoroutineScope
                // Waits ten seconds and then posts a timeout tagged with the captured string; if
                // the scope is cancelled during the wait, delay throws and the post never happens,
                // and the isActive check also skips it when the scope is no longer active.
                delay(10000L)
                if (scope.isActive) {
                    (receiver as CompositeHolder).post(TimeoutReached(captured1 as String))
                }
                return Unit
            }
            12 -> {
                val busy = (receiver as CompositeHolder).busyState as ValueState
                val scrollReceiver = p1 as ScrollReceiver
                // The busy flag is true for exactly as long as the captured scroll block runs; the
                // finally clears it even when the block throws or is cancelled.
                busy.value = true
                try {
                    (captured1 as suspend (ScrollReceiver) -> Any?).invoke(scrollReceiver)
                } finally {
                    busy.value = false
                }
                return Unit
            }
            13 -> {
                val holder = argument as CompositeHolder
                val mutex = holder.mutex as MutationMutex
                val owner = holder.owner as ScrollOwner
                val priority = receiver as MutationPriority
                // Wraps the captured block in case 12 so the busy flag follows it, then hands it
                // with the priority, mutex and owner to coroutineScope, which suspends until every
                // child finishes.
                val block = MultiSuspendLambda(holder, captured1, 12)
                coroutineScope(MutateLambdas(priority, mutex, block, owner))
                return Unit
            }
            14 -> {
                val dragHandler = receiver as DragHandler
                // Hands the drag event scope and the controller to the handler, wrapped in
                // callback variant 18.
                dragHandler.invoke(CallbackLambdas(18, p1 as DragEventScope, captured1 as DragController))
                return Unit
            }
            15 -> {
                val controller = receiver as DragController
                val scope = p1 as CoroutineScope
                val onStopped = controller.onDragStopped
                // The velocity is scaled by 1.0 and reduced to the component along the
                // controller's axis: if the scaled velocity is (3, -7), a vertical controller
                // passes -7 to the stop callback and any other axis passes 3.
                val velocity = VelocityMath.scale((captured1 as DragStopped).velocity, 1.0f)
                val speed = if (controller.orientation == ScrollAxis.Vertical) VelocityMath.y(velocity) else VelocityMath.x(velocity)
                onStopped.invoke(scope, speed)
                return Unit
            }
            16 -> {
                val dragHandler = receiver as DragHandler
                // Hands the logic scroll scope and the logic to the handler, wrapped in callback
                // variant 19.
                dragHandler.invoke(CallbackLambdas(19, p1 as LogicScrollScope, captured1 as ScrollLogic))
                return Unit
            }
            17 -> {
                val logic = receiver as ScrollLogic
                // The receiver is set on the logic before the captured block runs with the logic's
                // own scroll scope, and it stays set after the block returns.
                logic.activeReceiver = p1 as ScrollReceiver
                (captured1 as suspend (LogicScrollScope) -> Any?).invoke(logic.scrollScope)
                return Unit
            }
            18 -> {
                // The block starts only after join returns, which happens once the job is
                // complete, whether it finished normally or was cancelled; if this coroutine is
                // cancelled during join, the block never runs.
                val scope = p1 as CoroutineScope
                (receiver as Job).join()
                (captured1 as suspend (CoroutineScope) -> Any?).invoke(scope)
                return Unit
            }
            19 -> {
                val store = argument as c_2
                // The record returned by u for the receiver string is passed through the captured
                // function, and the function's result is passed to I.
                val current = store.u(receiver as String) as StoredRecord
                val updated = (captured1 as (StoredRecord) -> StoredRecord).invoke(current)
                store.I(updated)
                return Unit
            }
            20 -> {
                val controller = CameraSession.controllerOf(argument as CameraSession)
                // Unlike most branches, this one returns the awaited result rather than Unit, so
                // the caller receives it.
                return controller.applyConfig(receiver as Map<*, *>, captured1 as SessionParams).await()
            }
            21 -> {
                val controller = CameraSession.controllerOf(argument as CameraSession)
                return controller.applyParameters(receiver as CaptureTarget, captured1 as Map<*, *>).await()
            }
            22 -> {
                val processor = captured1 as RequestProcessor
                val mutex = processor.mutex
                // The pending queue is drained while the processor mutex is held, so other holders
                // of that lock see it either full or empty; unlocking in finally keeps the mutex
                // from staying locked if polling throws.
                mutex.lock()
                try {
                    // Drop every request still waiting.
                    while (!processor.pending.isEmpty()) {
                        processor.pending.poll()
                    }
                } finally {
                    mutex.unlock()
                }
                return Unit
            }
            23 -> {
                val handle = receiver as ImageRequestHandle
                val scope = p1 as CoroutineScope
                val job = scope.async(Dispatchers.Main.immediate, block = LoaderLambdas(captured1 as LoaderEngine, handle, 1))
                RequestTags.of((handle.target as ViewTarget).view).clear()
                return job.await()
            }
            24 -> {
                val backend = captured1 as CameraBackend
                // Only the list reference is read under the lock; iteration happens outside it, so
                // waiting on each camera does not hold the backend lock.
                val cameras = synchronized(backend.lock) {
                    backend.openedCameras
                }
                val iterator = cameras.iterator()
                while (iterator.hasNext()) {
                    val camera = iterator.next() as CameraHandle
                    Log.d("CXCP", "Camera2Backend#shutdownAsync: Awaiting closure from $camera")
                    // A camera that does not report closure is logged, and shutdown continues with
                    // the remaining cameras.
                    if (!camera.awaitClosed()) {
                        Log.w("CXCP", "Failed to await closure from $camera!")
                    }
                }
                Log.d("CXCP", "Camera2Backend#shutdownAsync: Closing all cameras (if any)")
                // The shutdown signal is completed before the close-all request is queued, and the
                // branch then suspends on the request's completion.
                val controller = backend.controller
                (controller.context.threads.shutdownSignal as CompletableDeferred<Unit>).complete(Unit)
                val request = CloseAllRequest()
                val completion = request.completion
                // If the channel rejects the request, for example because it is closed or full,
                // the completion is finished here so the await below does not hang.
                if ((controller.requests.channel as SendChannel<CloseAllRequest>).trySend(request).isFailure) {
                    Log.e("CXCP", "Camera close all request failed!")
                    completion.complete(Unit)
                }
                completion.await()
                return Unit
            }
            25 -> {
                val states = (argument as StateSource).states as Flow<Any?>
                // Collects the state flow until it completes or the caller is cancelled, passing
                // each state to the listener with the receiver string through collector variant 5.
                states.collect(CollectorLambdas(5, receiver as String, captured1 as CameraStateListener))
                return Unit
            }
            26 -> {
                val callback = captured1 as CameraOpenCallback
                val cameraId = receiver as String
                try {
                    ((argument as OpenerHolder).opener as CameraOpener).open(cameraId, callback)
                    // Null is returned both after the open call and after a handled failure, so
                    // the return value does not show which one happened.
                    return null
                } catch (e: Exception) {
                    Log.w("CXCP", "Failed to open " + CameraIds.describe(cameraId), e)
                    val code = ErrorCodes.fromException(e)
                    // A failure is logged and, when a non-zero error code can be derived, reported
                    // to the callback as a camera exception event; the exception is not rethrown.
                    if (code != 0) {
                        callback.onError(null, CameraErrorEvent(CameraError.CAMERA2_EXCEPTION, ErrorCode(code), e, 2))
                    }
                    ErrorCodes.fromException(e)
                    return null
                }
            }
            27 -> {
                val client = argument as MeasurementClient
                client.api.registerSource(receiver as Uri, captured1 as InputEvent)
                return Unit
            }
            28 -> {
                val holder = captured1 as CompositeHolder
                // A single-worker loop: at most one item job runs at a time, and the next queued
                // item starts only once no job is running.
                val queue = holder.pending as ArrayDeque<Any?>
                val scope = p1 as CoroutineScope
                // Holds the running item job; RefLambdas variant 7 runs when that job completes.
                val current = Ref.ObjectRef<Job?>()
                var failure: Throwable? = null
                while (scope.isActive) {
                    try {
                        // Wait for a new item or for the running job to finish.
                        select<Unit> {
                            (holder.incoming as ReceiveChannel<Any?>).onReceive(QueueLambdas(holder, 21))
                            // The join clause is added only while a job runs, so when nothing is
                            // running the select waits only for new input.
                            val running = current.element
                            if (running != null) {
                                running.onJoin(RefLambdas(current, 7))
                            }
                        }
                    } catch (e: CancellationException) {
                        // Cancellation ends the loop quietly; any other error is kept so that it
                        // can be passed to finish and then rethrown.
                        Log.d("CXCP", "PruningProcessingQueue: Scope cancelled")
                        break
                    } catch (e: Throwable) {
                        Log.e("CXCP", "Encountered exception during processing", e)
                        failure = e
                        break
                    }
                    // After each wake-up the head item starts only if nothing is running; it
                    // leaves the queue only after its job is created and found not cancelled, so a
                    // cancelled scope leaves it queued.
                    if (queue.isNotEmpty() && current.element == null) {
                        val item = queue.first()
                        val job = scope.async(block = ProcessItemLambdas(holder, item))
                        if (job.isCancelled) {
                            Log.i("CXCP", "Unable to process $item due to Job cancellation")
                            break
                        }
                        queue.removeFirst()
                        current.element = job
                    }
                }
                // finish runs on every exit from the loop, whether normal, cancelled or failed,
                // before any failure is rethrown.
                CompositeHolder.finish(holder, failure)
                if (failure != null) {
                    throw failure
                }
                return null
            }
            else -> {
                val requester = argument as ViewportRequester
                val node = requester.node
                val boundsProvider = BoundsLambda(requester, receiver as LayoutHandle, captured1 as BoundsProvider)
                // Nothing is queued when the bounds are unknown or already inside the viewport;
                // the call then returns at once.
                val initialBounds = boundsProvider.invoke() as Bounds?
                if (initialBounds != null && !node.isInViewport(initialBounds)) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        val request = ViewRequest(boundsProvider, cont)
                        val requestQueue = node.requests
                        val vector = requestQueue.vector
                        // Bounds are read again inside the suspension; if they are gone, the
                        // continuation resumes at once and nothing is queued.
                        val bounds = boundsProvider.invoke() as Bounds?
                        if (bounds == null) {
                            cont.resumeWith(Result.success(Unit))
                        } else {
                            // The cancellation handler, callback variant 17 with the queue and
                            // this request, is registered before the request is inserted.
                            cont.invokeOnCancellation(CallbackLambdas(17, requestQueue, request))
                            val range = 0 until vector.size
                            // The search walks from the newest request, at the last index, down to
                            // the oldest.
                            var index = range.last
                            // Insert after the newest request whose bounds contain these bounds.
                            run inserted@{
                                if (range.first <= index) {
                                    while (true) {
                                        val otherBounds = (vector.items[index] as ViewRequest).bounds.invoke() as Bounds?
                                        if (otherBounds != null) {
                                            val overlap = bounds.intersect(otherBounds)
                                            // If the existing bounds fully contain the new ones,
                                            // the new request goes right after it: new
                                            // (10,10,20,20) inside existing (0,0,50,50) intersects
                                            // to the new bounds.
                                            if (overlap == bounds) {
                                                vector.insert(index + 1, request)
                                                return@inserted
                                            }
                                            // If the existing bounds lie inside the new ones,
                                            // nothing is cancelled; otherwise the two only partly
                                            // overlap or are disjoint, and every request from this
                                            // index to the end is cancelled before the walk moves
                                            // to older ones.
                                            if (overlap != otherBounds) {
                                                val interrupted = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                var i = vector.size - 1
                                                if (index <= i) {
                                                    while (true) {
                                                        (vector.items[i] as ViewRequest).continuation.cancel(interrupted)
                                                        if (i == index) {
                                                            break
                                                        }
                                                        i--
                                                    }
                                                }
                                            }
                                        }
                                        if (index == range.first) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                // Reached only when no queued request contains the new bounds,
                                // including an empty queue; the request becomes the oldest entry.
                                vector.insert(0, request)
                            }
                            // An animation is launched only if none is running; otherwise the
                            // request just joins the queue.
                            if (!node.isAnimating) {
                                node.launchAnimation(0L)
                            }
                        }
                    }
                }
                // Reached once the continuation resumes, either at once or after the queued
                // request is resumed.
                return Unit
            }
        }
    }
}
