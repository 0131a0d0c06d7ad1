/*
 * Tests drive many of MultiSuspendLambda's kinds, grouped by purpose, each building the fakes that
 * kind touches and then asserting on what they recorded. The run helper passes three constructor
 * arguments and a kind and invokes with an optional receiver on a blocking coroutine; a few cases
 * use shorter constructors that take no kind. Where a kind must be observed mid-flight, the test
 * launches it and steps it with yield, undispatched starts, polling or Robolectric's paused main
 * looper.
 */
package app.dispatch

import android.hardware.camera2.CameraAccessException
import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.MotionEvent
import android.view.View
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import app.chat.anonymousWithConversation
import app.chat.awaitTrue
import app.chat.send.ConversationScreenStatus
import app.chat.send.OpenFileAttachment
import app.events.PostbackClicked
import app.events.UserAction
import app.ui.LocalUri
import bringing.ViewportNode
import bringing.ViewportRequester
import camera.*
import conversation.*
import geometry.Bounds
import holders.CompositeHolder
import java.io.File
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.*
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.flowOf
import layout.LayoutHandle
import loading.LoaderEngine
import loading.OpenerHolder
import measure.BoundsProvider
import measurement.MeasurementClient
import opening.CameraOpener
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import records.StoredRecord
import request.ImageRequestHandle
import scroll.*
import session.*
import tracking.TrackedEvent
import units.VelocityMath
import viewtags.RequestTags

/** MultiSuspendLambda's kinds by purpose: camera-pipe, conversation, Compose internals, glue. */
@RunWith(RobolectricTestRunner::class)
class MultiSuspendLambdaTest {
    /**
     * Returns the lambda's result, so values can be checked as well as side effects.
     */
    private fun run(a: Any?, b: Any?, c: Any?, kind: Int, p1: Any? = null) = runBlocking { MultiSuspendLambda(a, b, c, kind).invoke(p1) }

    @Test
    fun cameraPipe() {
        // 0: the first set after monitoring starts queries afresh, later ones pass on, none while stopped.
        val presence = CameraPresenceSource { listOf("0", "1") }
        val first = Ref.BooleanRef().apply { element = true }
        // The passed "0" is replaced by the source's full list, "0" and "1".
        run(null, presence, first, 0, listOf("0"))
        assertEquals(listOf("0", "1"), presence.cameras)
        run(null, presence, first, 0, listOf("2"))
        presence.monitoring.set(false)
        // Monitoring is off, so "3" is dropped and the earlier "2" stays.
        run(null, presence, first, 0, listOf("3"))
        assertEquals(listOf("2"), presence.cameras)
        // 20, 21 apply config and parameters; 22 drops the waiting requests.
        val session = CameraSession()
        val target = CaptureTarget()
        // These three-argument constructors take no kind number; one returns true, the other the
        // target it was given.
        assertEquals(true, runBlocking { MultiSuspendLambda(session, mapOf("fps" to 30), params.SessionParams()).invoke(null) })
        assertSame(target, runBlocking { MultiSuspendLambda(session, target, mapOf("zoom" to 2)).invoke(null) })
        assertEquals(mapOf("fps" to 30) to mapOf("zoom" to 2), session.config to session.parameters)
        val processor = RequestProcessor().apply { pending.addAll(listOf(1, 2)) }
        run(null, null, processor, 22)
        // The mutex must be released once the requests are dropped.
        assertTrue(processor.pending.isEmpty() && !processor.mutex.isLocked)
        // 24: shutdown signals and awaits the close-all request (completed at once when it cannot be queued).
        val channel = Channel<Any?>(1)
        val backend = CameraBackend(listOf(CameraHandle(true), CameraHandle(false)), channel)
        runBlocking {
            // Acts as the request consumer; without this completion the shutdown would keep
            // waiting.
            launch { (channel.receive() as CloseAllRequest).completion.complete(Unit) }
            MultiSuspendLambda(null, null, backend, 24).invoke(null)
        }
        assertTrue(backend.controller.context.threads.shutdownSignal.isCompleted)
        // The closed channel cannot take the request, yet the call must still return.
        run(null, null, CameraBackend(emptyList(), Channel<Any?>().apply { close() }), 24)
        // 25 hands each state to the listener; 26 reports an open failure that has a Camera2 code.
        val seen = mutableListOf<Any?>()
        run(camerastate.StateSource(flowOf("OPEN", "CLOSED")), "0", CameraStateListener { id, s -> seen += "$id:$s" }, 25)
        assertEquals(listOf("0:OPEN", "0:CLOSED"), seen)
        val failure = CameraAccessException(CameraAccessException.CAMERA_DISABLED)
        val callback = CameraOpenCallback { _, e -> seen += e }
        // The failing open returns null and reports the access exception in one event.
        assertNull(run(OpenerHolder(CameraOpener { throw failure }), "1", callback, 26))
        run(OpenerHolder(CameraOpener { throw IllegalStateException() }), "1", callback, 26)
        // Just one event follows the two state entries, so the IllegalStateException reported
        // nothing.
        assertEquals(CameraErrorEvent(CameraError.CAMERA2_EXCEPTION, ids.ErrorCode(1), failure, 2), seen.drop(2).single())
        // 28: items are processed one at a time until the scope is cancelled; then the holder finishes.
        val holder = CompositeHolder()
        runBlocking {
            val job = launch { MultiSuspendLambda(null, null, holder, 28).invoke(this) }
            listOf("a", "b").forEach { holder.incoming.send(it) }
            // Polls until both items are processed, bounded at 5 s so a stuck loop fails instead
            // of hanging.
            withTimeout(5000) { while (holder.processed.size < 2) delay(10) }
            job.cancel()
        }
        // Cancellation ends the loop as finished, with no failure recorded.
        assertTrue(holder.processed == listOf("a", "b") && holder.finished && holder.failure == null)
    }

    @Test
    fun conversation() {
        // The finally block closes the started backend even when an assertion fails.
        val started = anonymousWithConversation("Hi")
        try {
            val id = started.backend.conversations.keys.single()
            val vm = started.viewModel("ConversationFragment.ARG_CONVERSATION_ID" to id)
            // The screen sends once its conversation is loaded.
            awaitTrue { vm.uiStateFlow.value.status == ConversationScreenStatus.SUCCESS }
            val file = LocalUri("content://f/1", "a.pdf", 3, "application/pdf")
            // 4 attaches, 6 sends a text, 7 uploads, 10 retries: each reaches the backend; 5's postback reaches the host.
            run(null, listOf(file), ConversationController(vm), 4)
            run(vm, "Hello", id, 6)
            run(null, vm, AttachmentUpload(file), 7)
            run(vm, file, id, 10)
            run(ConversationController(vm), "Buy", "p1", 5)
            val messages = started.backend.conversations.getValue(id).messages
            // Sends complete asynchronously, so the test waits for the messages and the host's
            // postback event.
            awaitTrue { messages.size == 5 && started.hostEvents.any { (it as? UserAction)?.data == PostbackClicked(id, "Buy") } }
            // The attachment, upload and retry each carry the file name, giving three; the text
            // does not.
            assertEquals(3, messages.count { "a.pdf" in it.toString() })
            // 8 opens a file saved for this conversation only; 9 records; 11 posts the timeout after 10 s.
            run(null, app.lorlavex.store.OpenFileAttachment(File("x.pdf"), "other"), vm, 8)
            run(null, app.lorlavex.store.OpenFileAttachment(File("a.pdf"), id), vm, 8)
            assertEquals(OpenFileAttachment(File("a.pdf"), "application/pdf"), vm.screenEffects.tryReceive().getOrNull())
            run(null, vm, "article", 9)
            awaitTrue { TrackedEvent(id, "article") in started.analytics.recorded }
            val holder = CompositeHolder()
            // The main dispatcher lets the paused looper decide when the 10 s delay elapses.
            CoroutineScope(Dispatchers.Main).launch { MultiSuspendLambda(null, holder, id, 11).invoke(this) }
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9))
            // Nothing at 9 s; one more second reaches 10 s and posts the timeout once.
            assertTrue(holder.posted.isEmpty())
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(listOf(TimeoutReached(id)), holder.posted)
        } finally {
            started.close()
        }
    }

    @Test
    fun composeInternals() {
        // 1, 2 emit the interaction, then dispose the handle.
        val source = MutableInteractionSource()
        val seen = mutableListOf<Any?>()
        val press = PressInteraction.Press(Offset.Zero)
        val release = PressInteraction.Release(press)
        runBlocking {
            // Undispatched start subscribes the collector before anything is emitted.
            val job = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
            MultiSuspendLambda(source, press, DisposableHandle { seen += 1 }, 1).invoke(null)
            MultiSuspendLambda(source, release, DisposableHandle { seen += 2 }, 2).invoke(null)
            yield()
            job.cancel()
        }
        // Compared as a set, since the order of emissions and disposals is not asserted.
        assertEquals(setOf(press, release, 1, 2), seen.toSet())
        // 13 (through 12) runs the block under the mutex with the owner, busy only meanwhile.
        val holder = CompositeHolder()
        var during: Any? = null
        // Captures the receiver and busy flag while the block runs.
        val block: suspend (ScrollReceiver) -> Unit = { during = it to holder.busyState.value }
        run(holder, MutatePriority.Default, block, 13)
        assertEquals(holder.owner to true, during)
        assertEquals(false, holder.busyState.value)
        // 14, 16 hand each delta to the logic; 15 passes the velocity along the orientation; 17 sets the receiver first.
        val handler: DragHandler = { it(1f); it(2f) }
        val logic = ScrollLogic()
        run(null, handler, logic, 16, LogicScrollScope())
        assertEquals(listOf(1f, 2f), logic.deltas)
        // The velocity packs x = 120 and y = -800, so vertical must report -800 and horizontal
        // 120.
        for ((axis, speed) in listOf(ScrollAxis.Vertical to -800f, ScrollAxis.Horizontal to 120f)) {
            val drag = DragController(axis) { _, v -> during = v }
            run(null, handler, drag, 14, pointer.DragEventScope())
            run(null, drag, DragStopped(VelocityMath.pack(120f, -800f)), 15, GlobalScope)
            assertEquals(listOf(1f, 2f) to speed, drag.deltas to during)
        }
        val receiver = ScrollReceiver()
        val scrolled: suspend (LogicScrollScope) -> Unit = { during = it to logic.activeReceiver }
        run(null, logic, scrolled, 17, receiver)
        // The block sees the logic's own scope, with the receiver already active.
        assertEquals(logic.scrollScope to receiver, during)
        // else: bounds in view return at once; others queue (a contained one after its container) and animate.
        val node = ViewportNode(Bounds(0, 0, 100, 100))
        val bring = { b: Bounds -> MultiSuspendLambda(ViewportRequester(node), LayoutHandle(), BoundsProvider { b }, 29) }
        // These bounds lie inside the 0..100 viewport, so the call returns without queuing.
        runBlocking { bring(Bounds(10, 10, 50, 50)).invoke(null) }
        runBlocking {
            // The second bounds lie inside the first, so they queue after it; both pass the
            // viewport's edge, so animation starts.
            val jobs = listOf(Bounds(0, 50, 100, 200), Bounds(10, 60, 90, 150))
                .map { launch(start = CoroutineStart.UNDISPATCHED) { bring(it).invoke(null) } }
            assertEquals(listOf(Bounds(0, 50, 100, 200), Bounds(10, 60, 90, 150)), node.requests.vector.items.map { (it as ViewRequest).bounds() })
            assertTrue(node.isAnimating)
            // A newer request that holds the newest one and partly overlaps the oldest interrupts both.
            val newer = launch(start = CoroutineStart.UNDISPATCHED) { bring(Bounds(5, 55, 95, 250)).invoke(null) }
            // (5,55,95,250) holds (10,60,90,150) and crosses (0,50,100,200) without either
            // containing the other, so both are removed.
            assertEquals(listOf(Bounds(5, 55, 95, 250)), node.requests.vector.items.map { (it as ViewRequest).bounds() })
            yield()
            // The yield lets the interrupted requests' cancellations take effect.
            assertTrue(jobs.all { it.isCancelled })
            newer.cancel()
        }
        // With the newer request cancelled, the queue is empty.
        assertEquals(0, node.requests.vector.size)
    }

    @Test
    fun glue() {
        // 18 runs the block once the job has finished.
        val job = Job()
        var ran = false
        runBlocking {
            // This two-argument constructor selects kind 18 without a kind number.
            launch { MultiSuspendLambda(job) { _: CoroutineScope -> ran = true }.invoke(this) }
            // The yield lets the lambda start and wait on the job, so the block has not run yet.
            yield()
            assertFalse(ran)
            job.complete()
        }
        assertTrue(ran)
        // 19 updates a stored record; 23 returns the load's result, the view's earlier requests cleared.
        val store = io.sentry.internal.debugmeta.c_2().apply { I(StoredRecord("k", 1)) }
        // Kind 19 replaces the record under "k" with the lambda's result, value 2.
        run(store, "k", { r: StoredRecord -> r.copy(value = 2) }, 19)
        assertEquals(2, store.u("k")!!.value)
        val view = View(getApplication())
        RequestTags.of(view).requests += "old"
        val target = object : coil.target.ViewTarget<View> {
            override val view = view
        }
        // The loader's result is returned as is, and the stale "old" request is cleared from the
        // view.
        assertEquals("image", runBlocking { MultiSuspendLambda(null, ImageRequestHandle(target), LoaderEngine { "image" }, 23).invoke(this) })
        assertTrue(RequestTags.of(view).requests.isEmpty())
        // 27 registers the attribution source with its input event.
        val client = MeasurementClient()
        val event = MotionEvent.obtain(0, 0, 0, 0f, 0f, 0)
        run(client, Uri.parse("https://ad.example"), event, 27)
        // The client receives the URI paired with the same event object.
        assertEquals(listOf(Uri.parse("https://ad.example") to event), client.api.sources)
    }
}
