/*
 * Tests TaskRunner, which takes a kind number, a target and a payload and performs one action for
 * that kind when run is called. Each test groups related kinds: small glue callbacks, camera
 * pipeline shutdown and surface bookkeeping, push registration, a receipt fade, a tracing overlay
 * and video events. Most assertions collect side effects in a shared list or inspect the target
 * afterwards, so the order of run calls fixes the order of the expected list. Work posted to the
 * main looper runs only when the test idles it through the Robolectric shadow, so each check on
 * such work follows an idle call.
 */
package app.dispatch2

import android.graphics.SurfaceTexture
import android.graphics.drawable.*
import android.os.*
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.*
import androidx.media3.common.VideoSize
import app.miraren.core.database.d_2
import camera.*
import com.auth0.android.authentication.AuthenticationException
import com.facebook.react.devsupport.inspector.TracingState
import com.posthog.internal.PostHogPushSubscriptionManager.*
import kotlinx.coroutines.Job
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import pipeline.*
import player.*
import presence.*
import receipt.*
import tracing.*
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
class TaskRunnerTest {
    /**
     * Builds a runner and executes it at once; nothing is kept between calls.
     */
    private fun run(kind: Int, target: Any?, payload: Any?) = TaskRunner(kind, target, payload).run()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * createUnsafe skips the main-thread checks, so the test can drive the registry directly.
     */
    private class Owner : LifecycleOwner { override val lifecycle = LifecycleRegistry.createUnsafe(this) }
    /**
     * getFuture runs the attach block synchronously, so c is already set when let pairs the
     * completer with the future it resolves.
     */
    private fun completer(): Pair<future.Completion, java.util.concurrent.Future<*>> {
        var c: future.Completion? = null
        return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture<Any?> { c = it; "" }.let { c!! to it }
    }

    @Test
    fun glueKinds() {
        val got = mutableListOf<Any?>()
        // pending is set before the runs; the two kind 0 runs together add three 0 entries, as the
        // expected list shows.
        val queue = updates.UpdateQueue().also { it.pending.set(true) }
        repeat(2) { run(0, queue, analytics.PendingUpdate { got += 0 }) }
        // Kind 1 cancels both referenced jobs, checked at the end of the test.
        val jobs = List(2) { Ref.ObjectRef<Job>().apply { element = Job() } }
        run(1, jobs[0], jobs[1])
        val lifecycle = Owner().lifecycle
        // Kind 4 attaches the lifecycle to an unreleased binding, while a released binding adds no
        // observer, so the observer count ends at 1.
        val binding = startup.LifecycleBinding().also { run(4, it, lifecycle) }
        run(4, startup.LifecycleBinding().apply { released = true }, lifecycle)
        val drawable = ColorDrawable()
        // Kind 5 hands the payload drawable to the callback, passing null through as well.
        run(5, { d: Drawable? -> got += d }, drawable)
        run(5, { d: Drawable? -> got += d }, null)
        run(6, Handler(getMainLooper()), Runnable { got += 6 })
        // The posted runnable runs only once the main looper is idled.
        shadowOf(getMainLooper()).idle()
        run(8, util.ValueSink { got += it }, 8)
        run(9, engine.Engine { got += it }, states.EngineState.STOPPED)
        val outcome = outcome.Outcome(1)
        // Kind 10 passes the outcome object itself to the target.
        run(10, outcome, ResultTarget { got += it })
        // The two kind 12 runs add three 12 entries in total, the one with a null payload
        // included.
        run(12, transport.TransportChannel { got += 12 }, transport.TransportChannel { got += 12 })
        run(12, transport.TransportChannel { got += 12 }, null)
        val stage = PipelineStage()
        // Kind 13 passes the stage object itself to the target.
        run(13, stage, ResultTarget { got += it })
        run(14, RequestProcessor { got += 14 }, PipelineRequest())
        // Kind 15 runs the runnable and then signals the handle; a failing runnable still signals
        // before its exception escapes, hence two "finished" entries.
        run(15, Runnable { got += 15 }, receiver.ResultHandle { got += "finished" })
        assertThrows(IllegalStateException::class.java) { run(15, Runnable { error("x") }, receiver.ResultHandle { got += "finished" }) }
        val callback = object : results.ResultCallback {
            override fun onSuccess(result: Any?) { got += result }
            override fun onFailure(exception: Exception) { got += exception.message }
        }
        // Kind 17 reports the task result to onSuccess, or the exception message to onFailure when
        // the task throws.
        run(17, tasks.ResultTask { 17 }, callback)
        run(17, tasks.ResultTask { error("bad") }, callback)
        val expected = listOf(0, 0, 0, drawable, null, 6, 8, states.EngineState.STOPPED, outcome, 12, 12, 12, stage, 14, 15, "finished", "finished", 17, "bad")
        assertEquals(expected, got)
        assertTrue(jobs.all { it.element.isCancelled } && binding.lifecycle === lifecycle && lifecycle.observerCount == 1)
        val activity = Robolectric.buildActivity(com.auth0.android.provider.AuthenticationActivity::class.java).get()
        val manager = com.auth0.android.provider.RecordingManager.install()
        val error = AuthenticationException("a0.invalid", "denied")
        // Kind 18 finishes the activity and passes the error to the installed manager.
        run(18, authflow.AuthResultRelay(activity), error)
        assertTrue(activity.isFinishing && manager.failure === error)
    }

    @Test
    fun cameraKinds() {
        // The tracker starts with a count, history and collecting job that the shutdown must
        // clear.
        val tracker = PresenceTracker().apply { count = 2; history += "0" }
        val source = CameraIdSource().apply { collecting.set(true); collectionJob = Job() }
        val job = source.collectionJob!!
        var streamClosed = false
        // Reading value forces the lazy, so the session exists and its close can be observed.
        val session = lazy { session.CaptureSession(session.CaptureSession.Owner(AtomicReference<stream.Stream>(stream.Stream { streamClosed = true }))) }.apply { value }
        val thread = HandlerThread("pipe").apply { start() }
        val executor = SerialExecutor(java.util.concurrent.Executors.newSingleThreadExecutor())
        val (completion, done) = completer()
        // Kind 11 tears down the pipeline: it resets the tracker, cancels the collection job,
        // closes the session and its stream, ends the thread, shuts down the executor and
        // completes the future.
        run(11, PipelineHost(PresenceMonitor(tracker, source, session), thread, executor), completion)
        // Waits up to one second for the handler thread to exit before checking that it is no
        // longer alive.
        thread.join(1000)
        assertTrue(!tracker.active && tracker.count == 0 && tracker.history.isEmpty() && job.isCancelled && !thread.isAlive)
        assertTrue(streamClosed && session.value.closed && executor.delegate.isShutdown && done.isDone)

        val pool = PoolCleaner.Pool().apply { listOf(PoolKey("0", 1), PoolKey("0", 2), PoolKey("1", 1)).forEach { entries[it] = it } }
        // Kind 23 removes every entry whose first key field matches one in the payload: ("0", 9)
        // removes both "0" entries whatever their second number.
        run(23, PoolCleaner(pool), setOf(PoolKey("0", 9)))
        assertEquals(setOf(PoolKey("1", 1)), pool.entries.keys)

        val owner = Owner().apply { lifecycle.currentState = androidx.lifecycle.Lifecycle.State.STARTED }
        val info = MutableLiveData(1).apply { observe(owner) {} }
        val submitted = mutableListOf<CaptureRequest>()
        val handle = object : CameraHandle {
            override fun control() = CameraHandle.Control { submitted += it }
            override fun info() = info
        }
        // Kind 24 removes the observers that the owner placed on the camera info.
        run(24, SurfaceUser { handle }, owner)
        val request = CaptureRequest()
        // Kind 25 submits the request through the handle's control.
        run(25, handle, request)
        assertTrue(!info.hasObservers() && submitted == listOf(request))

        val users = List(2) { SurfaceUser { handle } }
        val (completer, release) = completer()
        val registry = SurfaceRegistry().apply { activeUsers += users; releaseCompleter = completer; releaseFuture = release }
        // Kind 26 removes one user; the release future completes only when the last active user is
        // gone, and then both fields are cleared.
        run(26, registry, users[0])
        assertFalse(release.isDone)
        run(26, registry, users[1])
        assertTrue(release.isDone && registry.releaseCompleter == null && registry.releaseFuture == null)

        // The used count starts at 3, and terminating this surface records used_surfaces=2 in its
        // counts.
        ManagedSurface.usedCount.set(3)
        val surface = ManagedSurface(CompletableFuture.completedFuture(null))
        run(27, surface, "trace")
        assertEquals(listOf("Surface terminated[total_surfaces=0, used_surfaces=2]"), surface.counts)
        // A failed termination future makes kind 27 throw IllegalArgumentException, with the
        // surface's state in the message.
        val e = assertThrows(IllegalArgumentException::class.java) { run(27, ManagedSurface(CompletableFuture.failedFuture<Any>(Exception())), "") }
        assertTrue(e.message!!.endsWith("[closed: false, use_count: 0] terminated with unexpected exception."))

        val seen = mutableListOf<Any?>()
        val observer = ValueObserver { seen += it }
        // Kind 28 hands the state's value, 5, to the entry's observer.
        run(28, mapOf(observer to 0).entries.first(), StateValue(5))
        // Kind 29 passes the LiveData's current value, 7, to the observer, and the -1 run adds
        // nothing, so seen holds exactly 5 and 7.
        run(29, d_2(null, MutableLiveData(StateValue(7)), null, 0, false), observer)
        run(-1, d_2(null, MutableLiveData<StateValue>(), null, 0, false), observer)
        assertEquals(listOf(5, 7), seen)
    }

    @Test
    fun pushKinds() {
        // The config reports "u1" as the current user, and the pending record supplies the token
        // fields used below.
        val registrar = push.PushRegistrar(push.PushRegistrar.Config { "u1" }, PendingRecord("fcm", "tok", "app"))
        // Both kind 2 runs register the pending record's token fields, giving two identical
        // registered entries.
        run(2, registrar, "u1")
        run(2, registrar, "u0")
        val old = PendingUnregister("u0", "tok", "app", "fcm")
        run(3, registrar, old)
        assertEquals(listOf(old) to listOf(old, old), registrar.savedUnregisters to registrar.unregistered)
        assertEquals(List(2) { listOf("tok", "app", "fcm") }, registrar.registered)
    }

    @Test
    fun receiptFadesIn() {
        val window = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Renders a receipt view with the given status, then runs kind 7 with an icon that starts
        // GONE.
        fun fade(status: ReceiptStatus) = zendesk.ui.android.conversation.receipt.MessageReceiptView(context).also {
            window.setContentView(it)
            it.rendering = ReceiptModel(ReceiptState(receiptStatus = status))
            val icon = ImageView(context).apply { visibility = View.GONE }
            run(7, icon, it)
            // Kind 7 makes the icon visible for either status.
            assertEquals(View.VISIBLE, icon.visibility)
        }
        assertEquals(View.VISIBLE, fade(ReceiptStatus.OUTBOUND_SENT).visibility)
        val sending = fade(ReceiptStatus.OUTBOUND_SENDING)
        // A sending status leaves the view invisible at first; after one second of looper time it
        // has faded fully in.
        assertEquals(View.INVISIBLE, sending.visibility)
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(sending.visibility == View.VISIBLE && sending.alpha == 1f)
    }

    @Test
    fun tracingOverlayFollowsTheState() {
        val overlay = TracingOverlay(context)
        val controller = TracingController(overlay, null)
        fun shown() = listOf((overlay.statusIndicator.background as GradientDrawable).color!!.defaultColor, overlay.statusLabel.text.toString(), overlay.tooltipLabel.text.toString(), overlay.dialog.isShowing)
        // Without a touchscreen the tooltip prompts for the menu key; with one it prompts for a
        // tap.
        shadowOf(context.packageManager).setSystemFeature("android.hardware.touchscreen", false)
        run(16, controller, TracingState.ENABLED_IN_BACKGROUND_MODE)
        // Background profiling shows a red indicator and the dialog, while DISABLED below shows
        // grey and keeps the dialog open.
        assertEquals(listOf(0xFFFF0000.toInt(), "Profiling Active", "Press ☰ to open", true), shown())
        shadowOf(context.packageManager).setSystemFeature("android.hardware.touchscreen", true)
        run(16, controller, TracingState.DISABLED)
        assertEquals(listOf(0xFF888888.toInt(), "Profiling Stopped", "Tap to restart", true), shown())
        // CDP mode hides the dialog.
        run(16, controller, TracingState.ENABLED_IN_CDP_MODE)
        assertFalse(overlay.dialog.isShowing)
    }

    @Test
    fun videoKinds() {
        val size = VideoSize(640, 480)
        var told: VideoSize? = null
        // Kind 19 forwards the video size to the renderer's listener.
        run(19, io.sentry.internal.debugmeta.c_2(null, render.VideoRenderer(object : androidx.media3.exoplayer.video.VideoRendererEventListener {
            override fun onVideoSizeChanged(videoSize: VideoSize) { told = videoSize }
        })), size)
        val core = PlayerCore()
        // Kind 20 stores the size in the core and queues one listener event, with id 25, that
        // carries it.
        run(20, events.EventForwarder(PlayerListener(core)), size)
        assertTrue(told === size && core.videoSize === size)
        assertEquals(25 to size, core.listeners.sent.single().let { it.first to (it.second as callbacks.CallbackTask).value })
        // Kind 21 records one analytics event with id 1019, stamp 1 and the decoder name.
        run(21, events.EventForwarder(PlayerListener(core)), "c2.decoder")
        val (stamp, id, event) = core.analyticsCollector.sent.single()
        assertEquals(listOf(1L, 1019, 1L, "c2.decoder"), listOf(stamp, id, (event as analytics.EventTask).stamp, event.name))
        val holder = surface.SurfaceTextureHolder().apply { listeners += PlayerListener(core) }
        val texture = SurfaceTexture(1)
        // Kind 22 stores the texture in the holder and gives the core the holder's surface.
        run(22, holder, texture)
        assertTrue(holder.texture === texture && core.surface === holder.surface)
    }
}
