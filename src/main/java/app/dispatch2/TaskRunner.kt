/*
 * Runs one of many small deferred actions chosen by an integer `kind`, with the untyped `target`
 * and `payload` cast to whatever that action needs. The creator of the runnable must pair `kind`
 * with objects of the matching types, or `run` throws `ClassCastException`. Most branches forward
 * one call, but a few carry real logic: surface-user release, surface-termination checks, presence
 * pipeline teardown, the tracing overlay, texture swaps and pool pruning. Kinds 26 and 27 delegate
 * to private helpers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch2

import analytics.EventTask
import analytics.PendingUpdate
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView
import authflow.AuthResultRelay
import autherror.AuthError
import callbacks.CallbackTask
import camera.CameraHandle
import camera.CaptureRequest
import camera.ManagedSurface
import camera.PoolCleaner
import camera.ResultTarget
import camera.StateValue
import camera.SurfaceRegistry
import camera.SurfaceUser
import camera.ValueObserver
import com.auth0.android.provider.AuthenticationActivity
import com.facebook.react.devsupport.inspector.TracingState
import com.posthog.internal.PostHogPushSubscriptionManager.PendingUnregister
import engine.Engine
import events.EventForwarder
import future.Completion
import guard.ThreadGuard
import jobs.WorkCancellation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import logging.CameraLogger
import outcome.Outcome
import pipeline.PipelineHost
import pipeline.PipelineRequest
import pipeline.PipelineStage
import pipeline.PoolKey
import pipeline.RequestProcessor
import pipeline.SerialExecutor
import player.PlayerListener
import presence.CameraIdSource
import presence.PresenceTracker
import push.PushRegistrar
import receipt.ReceiptStatus
import receiver.ResultHandle
import render.VideoRenderer
import results.ResultCallback
import session.CaptureSession
import startup.LifecycleBinding
import startup.ViewTask
import states.EngineState
import stream.Stream
import surface.SurfaceTextureHolder
import tasks.ResultTask
import tracing.TracingController
import transport.TransportChannel
import updates.UpdateQueue
import util.ValueSink
import video.FrameSize
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/**
 * `kind` selects the branch in `run`. Any value not handled from 0 to 28, including a negative
 * one, falls into the `else` branch and replays a stored value to an observer.
 */
class TaskRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    // Drops a user from the registry; the last one out completes the release.
    private fun removeAndClose() {
        val registry = target as SurfaceRegistry
        val user = payload as SurfaceUser
        synchronized(registry.lock) {
            registry.activeUsers.remove(user)
            // Only the user that empties the set signals the completer and clears both references.
            // That user therefore needs `releaseCompleter` to be non-null at that point, or the
            // `!!` throws.
            if (registry.activeUsers.isEmpty()) {
                registry.releaseCompleter!!.set(null)
                registry.releaseCompleter = null
                registry.releaseFuture = null
            }
        }
    }

    // Waits for the surface's termination; an exceptional termination is logged with the given stack trace and rethrown.
    private fun handleSurfaceTermination() {
        val surface = target as ManagedSurface
        val stackTrace = payload as String
        try {
            // `get()` blocks until termination. On normal completion the shared used count is
            // decremented and logged together with the total count.
            surface.terminationFuture.get()
            surface.logCount(ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated")
            return
        } catch (e: Exception) {
            CameraLogger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace)
            synchronized(surface.lock) {
                // `closed` and `useCount` are read under the surface lock so the message reports
                // values from one consistent moment.
                val closed: Boolean? = surface.closed
                val useCount = surface.useCount
                val message = String.format(
                    "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                    surface, closed, useCount
                )
                // The termination exception is kept as the cause. Throwing out of `synchronized`
                // still releases the lock.
                throw IllegalArgumentException(message, e)
            }
        }
    }

    override fun run() {
        when (kind) {
        0 -> { // apply the update and apply it again if it was still pending
            val service = target as UpdateQueue
            val job = payload as PendingUpdate
            // `getAndSet` reads and clears the flag in one atomic step, so a set flag triggers
            // exactly one extra `reapply` for this run.
            val wasPending = (service.pending as AtomicBoolean).getAndSet(false)
            service.apply(job)
            if (wasPending) {
                service.reapply(job)
            }
        }
        1 -> { // cancel both captured jobs
            val first = target as Ref.ObjectRef<*>
            val second = payload as Ref.ObjectRef<*>
            // Both jobs are cancelled with a null cause. Each `element` must hold a non-null
            // `Job`, or the cast throws before the second job is cancelled.
            WorkCancellation.cancel(first.element as Job, null)
            WorkCancellation.cancel(second.element as Job, null)
        }
        2 -> { // re-register the pending record, unregistering it first for another id
            val registrar = target as PushRegistrar
            val id = payload as String
            val record = registrar.pendingRecord()
            if (record != null) {
                val token = record.a
                // When the requested id differs from the current identity, the record is first
                // saved and unregistered as a pending unregister for that id. Kind 3 makes the
                // same call with `true` instead of `false`.
                if (id != registrar.config.identity.currentId()) {
                    val unregister = PendingUnregister(id, record.d(), record.b(), token)
                    registrar.savePendingUnregister(unregister)
                    registrar.unregister(unregister, false)
                }
                // Registration happens whether or not an unregister came first. With no pending
                // record, nothing runs.
                registrar.register(record.d(), record.b(), token)
            }
        }
        3 -> {
            (target as PushRegistrar).unregister(payload as PendingUnregister, true)
        }
        4 -> { // attach to the lifecycle unless already released
            val binding = target as LifecycleBinding
            val lifecycle = payload as androidx.lifecycle.q_2
            // Once the binding is released it is never attached again. The lifecycle is stored
            // before the observer is added.
            if (!binding.released) {
                binding.lifecycle = lifecycle
                lifecycle.addObserver(binding)
            }
        }
        5 -> {
            (target as Function1<Drawable?, Unit>).invoke(payload as Drawable?)
        }
        6 -> {
            (target as Handler).post(payload as Runnable)
        }
        7 -> { // show the icon and fade the receipt view in
            val icon = target as ImageView
            val receiptView = payload as MessageReceiptView
            icon.setVisibility(View.VISIBLE)
            val anchorView = receiptView
            // A running animation is cancelled and alpha reset to 0, so every fade starts from
            // fully transparent and lasts 300 ms.
            anchorView.animate().cancel()
            anchorView.setAlpha(0.0f)
            anchorView.setVisibility(View.INVISIBLE)
            // `ViewTask(3, anchorView)` runs when the fade finishes.
            anchorView.animate().alpha(1.0f).setDuration(300L).withEndAction(ViewTask(3, anchorView)).start()
            // The view was just made INVISIBLE, so the fade stays unseen until something shows it.
            // That happens at once here, unless the receipt is still sending, in which case `b()`
            // is called instead.
            if (receiptView.rendering.state.receiptStatus == ReceiptStatus.OUTBOUND_SENDING) {
                receiptView.b()
            } else {
                anchorView.setVisibility(View.VISIBLE)
            }
        }
        8 -> {
            (target as ValueSink).accept(payload)
        }
        9 -> {
            (target as Engine).onStateChanged(payload as EngineState)
        }
        10 -> {
            val outcome = target as Outcome
            val resultTarget = payload as ResultTarget
            resultTarget.deliver(outcome)
        }
        11 -> { // shut the presence pipeline down once, then stop the handler thread and its executor
            val host = target as PipelineHost
            val completion = payload as Completion
            val monitor = host.presenceMonitor
            // `getAndSet(true)` lets only the first call tear the monitor down. Later calls skip
            // to the thread shutdown and completion.
            if (!(monitor.closed as AtomicBoolean).getAndSet(true)) {
                val tracker = monitor.tracker as PresenceTracker
                // `active` is cleared before taking the lock. The current value, count and history
                // are then reset together under `tracker.lock`.
                tracker.active = false
                synchronized(tracker.lock) {
                    tracker.current = null
                    tracker.count = 0
                    tracker.history.clear()
                }
                val source = monitor.cameraIdSource as CameraIdSource
                Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                // `compareAndSet` makes sure only a caller that saw collection running cancels and
                // clears the job.
                if ((source.collecting as AtomicBoolean).compareAndSet(true, false)) {
                    val collectionJob = source.collectionJob as Job?
                    if (collectionJob != null) {
                        collectionJob.cancel(null)
                    }
                    source.collectionJob = null
                }
                // `isInitialized` stops the lazy session from being created just to be closed.
                if ((monitor.lazySession as Lazy<*>).isInitialized()) {
                    val session = (monitor.lazySession as Lazy<*>).value as CaptureSession
                    synchronized(session.lock) {
                        // `check` throws `IllegalStateException` if the session was already
                        // closed. The stream and flag change together under `session.lock`.
                        check(!session.closed)
                        (session.owner.streamRef.get() as Stream).close()
                        session.closed = true
                    }
                }
            }
            // The executor is shut down only when a handler thread exists and the executor is a
            // `SerialExecutor`. Other executor types are left running.
            if (host.handlerThread != null) {
                val executor = host.executor
                if (executor is SerialExecutor) {
                    synchronized(executor.lock) {
                        if (!executor.delegate.isShutdown) {
                            executor.delegate.shutdown()
                        }
                    }
                }
                host.handlerThread!!.quit()
            }
            // The completion is set to null on every call, including those that found the monitor
            // already closed.
            completion.set(null)
        }
        12 -> {
            (target as TransportChannel).shutdown()
            (payload as TransportChannel?)?.shutdown()
        }
        13 -> {
            val stage = target as PipelineStage
            val resultTarget = payload as ResultTarget
            resultTarget.deliver(stage)
        }
        14 -> {
            (target as RequestProcessor).process(payload as PipelineRequest)
        }
        15 -> { // run the work and always finish the handle afterwards
            val work = target as Runnable
            val pendingResult = payload as ResultHandle
            try {
                work.run()
            } finally {
                // `finish` runs even when `work` throws, and the exception still propagates
                // afterwards.
                pendingResult.finish()
            }
        }
        16 -> { // refresh the tracing overlay for the new state
            val controller = target as TracingController
            val state = payload as TracingState
            val target2 = controller.overlay
            if (target2 != null) {
                val context = target2.context
                val dialog = target2.dialog
                // In CDP mode the dialog is hidden. In background mode the dot turns red with
                // "Profiling Active". Any other state gives a grey dot with "Profiling Stopped".
                // The hint text depends on whether the device reports a touchscreen.
                if (state == TracingState.ENABLED_IN_CDP_MODE) {
                    dialog.hide()
                } else {
                    if (state == TracingState.ENABLED_IN_BACKGROUND_MODE) {
                        val statusDot = target2.statusIndicator
                        val indicatorBackground = statusDot.getBackground() as GradientDrawable
                        indicatorBackground.setColor(Color.RED)
                        val textView = target2.statusLabel
                        textView.setText("Profiling Active")
                        val textView2 = target2.tooltipLabel
                        textView2.setText(
                            if (context.getPackageManager().hasSystemFeature("android.hardware.touchscreen")) "Tap to open" else "Press ☰ to open"
                        )
                    } else {
                        val statusDot = target2.statusIndicator
                        val indicatorBackground = statusDot.getBackground() as GradientDrawable
                        indicatorBackground.setColor(Color.GRAY)
                        val textView = target2.statusLabel
                        textView.setText("Profiling Stopped")
                        val textView2 = target2.tooltipLabel
                        textView2.setText(
                            if (context.getPackageManager().hasSystemFeature("android.hardware.touchscreen")) "Tap to restart" else "Press ☰ to restart"
                        )
                    }
                    dialog.show()
                }
            }
            // After the listener is bound, the dialog visibility is applied again by the same
            // rule: hidden in CDP mode, shown otherwise.
            val target3 = controller.overlay
            if (target3 != null) {
                target3.bind(controller.listener)
            }
            if (state == TracingState.ENABLED_IN_CDP_MODE) {
                val overlay = controller.overlay
                if (overlay != null) {
                    overlay.dialog.hide()
                }
            } else {
                val overlay = controller.overlay
                if (overlay != null) {
                    overlay.dialog.show()
                }
            }
        }
        17 -> { // report the task's result or its failure
            val task = target as ResultTask
            val callback = payload as ResultCallback
            try {
                // An exception thrown by `onSuccess` is also caught and sent to `onFailure`.
                // Throwables that are not `Exception`, such as `Error`, are not caught.
                callback.onSuccess(task.compute())
            } catch (exception: Exception) {
                callback.onFailure(exception)
            }
        }
        18 -> {
            val relay = target as AuthResultRelay
            val error = payload as AuthError
            (relay.activity as AuthenticationActivity).deliverAuthenticationFailure(error)
        }
        19 -> {
            val holder = target as io.sentry.internal.debugmeta.c_2
            val size = payload as FrameSize
            (holder.y as VideoRenderer).eventListener.onVideoSizeChanged(size)
        }
        20 -> { // store the new size on the player and notify its listeners
            val forwarder = target as EventForwarder
            val size = payload as FrameSize
            val listener = forwarder.listener as PlayerListener
            val player = listener.player
            // The size is stored on the player before listeners are notified, so a listener that
            // reads the player sees the new size.
            player.videoSize = size
            player.listeners.send(25, CallbackTask(11, size))
        }
        21 -> {
            val forwarder = target as EventForwarder
            val name = payload as String
            val listener = forwarder.listener as PlayerListener
            val collector = listener.player.analyticsCollector
            // The same stamp is passed both to `sendEvent` and to the `EventTask` it sends.
            val eventStamp = collector.currentEventStamp()
            collector.sendEvent(eventStamp, 1019, EventTask(eventStamp, name, 1))
        }
        22 -> { // swap in a surface for the new texture and release the old ones
            val holder = target as SurfaceTextureHolder
            val texture = payload as SurfaceTexture
            // The old texture and surface are kept and released only after every listener has
            // switched to the new surface. Either may be null on the first swap.
            val oldTexture = holder.texture
            val oldSurface = holder.surface
            val surface = Surface(texture)
            holder.texture = texture
            holder.surface = surface
            // `CopyOnWriteArrayList` iterates over a snapshot, so listeners added or removed
            // during the loop cause no exception.
            for (listener in holder.listeners as CopyOnWriteArrayList<PlayerListener>) {
                listener.player.setVideoSurface(surface)
            }
            oldTexture?.release()
            oldSurface?.release()
        }
        23 -> { // remove every pool entry whose key id matches one of the given keys
            val pool = target as PoolCleaner
            val capabilities = payload as Set<*>
            val pool2 = pool.pool
            ThreadGuard.verify()
            synchronized(pool2.lock) {
                for (capability in capabilities as Set<PoolKey>) {
                    val keys = (pool2.entries as HashMap<*, *>).keys
                    // Matches are collected first and removed afterwards, because removing from
                    // the `HashMap` while iterating its keys would throw
                    // `ConcurrentModificationException`. For example, with keys whose ids are 1, 1
                    // and 2 and one capability with id 1, both id-1 entries are removed.
                    val matching = ArrayList<Any?>()
                    for (item in keys) {
                        if ((item as PoolKey).id == capability.id) {
                            matching.add(item)
                        }
                    }
                    for (match in matching as ArrayList<PoolKey>) {
                        (pool2.entries as HashMap<Any?, Any?>).remove(match)
                    }
                }
            }
        }
        24 -> {
            val user = target as SurfaceUser
            val lifecycleOwner = payload as androidx.lifecycle.H_2
            // Every observer registered under this lifecycle owner is removed.
            user.owner().info().removeObservers(lifecycleOwner)
        }
        25 -> {
            val camera = target as CameraHandle
            val request = payload as CaptureRequest
            camera.control().submit(request)
        }
        26 -> removeAndClose()
        27 -> handleSurfaceTermination()
        28 -> { // pass the stored value to the entry's observer
            val entry = target as Map.Entry<*, *>
            val state = payload as StateValue
            // The entry's key is the observer; its map value is not used.
            val observer = entry.key as ValueObserver
            observer.onValue(state.value)
        }
        else -> { // replay the latest value, if any, to the new observer
            val source = target as app.miraren.core.database.d_2
            val observer = payload as ValueObserver
            // A null state means no value has been stored yet, and then the observer receives
            // nothing.
            val state = (source.y as androidx.lifecycle.G_2<*>).value as StateValue?
            if (state != null) {
                observer.onValue(state.value)
            }
        }
        }
    }
}
