/*
 * Exercises ReferenceDispatcher, which always gets the same reference metadata and varies only its
 * receiver and kind, by calling it with a single argument for kinds 0, 1, 2, 3 and 9. Kind 1
 * rewrites camera request lists in place, kind 3 walks a list against a graph, kind 2 cancels a
 * job on failure, and kind 0 clears a node's presses when given false. The last test runs
 * AutoCancelCoroutine through its three constructor forms: a press on an interaction source, a
 * scroll paced by a test frame clock, and a cancelled focus-metering request.
 */
package app.focus

import androidx.camera.camera2.pipe.compat.RequestCloseAll
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusDispatchTest {
    private fun reference(kind: Int, receiver: Any?) = ReferenceDispatcher(1, receiver, Any::class.java, "on", "on(Ljava/lang/Object;)V", 0, kind)

    @Test
    fun cameraRequestQueueIsReorderedAndPruned() {
        // Four deferreds, used so the last assertion can check which requests completed.
        val (first, closeAll, earlier, later) = List(4) { CompletableDeferred<Any?>() }
        val (opened, shared) = listOf(J.VirtualCamera("1"), J.VirtualCamera("0"))
        val queue = mutableListOf(J.b1_2("0", first), J.c1_2(opened, emptyList()), J.Z0_2(), RequestCloseAll(closeAll), J.b1_2("0", later))
        // Kind 1 cuts the five-entry queue in place to two entries, a RequestCloseAll followed by
        // a J.b1_2.
        reference(1, J.Y0_2())(queue)
        assertEquals(listOf(RequestCloseAll::class, J.b1_2::class), queue.map { it::class })
        val pruned = mutableListOf(J.c1_2(shared, emptyList()), J.b1_2("0", earlier), queue[1])
        // On a second list, kind 1 keeps only the entry carried over from the first queue.
        reference(1, J.Y0_2())(pruned)
        assertEquals(listOf(queue[1]), pruned)
        closeAll.complete(Unit)
        later.complete(Unit)
        // After only closeAll and later are completed, first and earlier are completed too and
        // both cameras report disconnected.
        assertTrue(first.isCompleted && earlier.isCompleted && opened.disconnected && shared.disconnected)
    }

    @Test
    fun graphRequestsJobsAndListeners() {
        // Any coroutine launched in an unconfined scope starts on the calling thread, so the
        // counters are already set when the assertions run.
        val graph = M.t_2(CoroutineScope(Dispatchers.Unconfined))
        val run = M.m_2()
        reference(3, graph)(listOf(M.i_2(), run, run))
        // Kind 3 over three items leaves stopped at 1 and processed at 2, since run appears twice.
        assertEquals(listOf(1, 2), listOf(graph.stopped, run.processed))
        val job = Job()
        reference(2, job)(IllegalStateException("failed"))
        // Kind 2 cancels the job when given an exception.
        assertTrue(job.isCancelled)
        assertEquals(Unit, reference(9, P4.g_2(emptyMap()))(emptySet<Any>()))
        // Kind 9 returns Unit for an empty map; with one entry, it throws NullPointerException.
        assertTrue(runCatching { reference(9, P4.g_2(mapOf(1 to P4.m_2())))(emptySet<Any>()) }.exceptionOrNull() is NullPointerException)
    }

    @Test
    fun focusLossDropsThePresses() {
        val node = ViewModelKind({}, null, false)
        node.pressInteractions[1L] = PressInteraction.Press(Offset.Zero)
        node.currentPress = PressInteraction.Press(Offset.Zero)
        // Kind 0 with true keeps the stored press, and with false it empties pressInteractions and
        // clears currentPress.
        reference(0, node)(true)
        assertEquals(1, node.pressInteractions.size)
        reference(0, node)(false)
        assertEquals(0, node.pressInteractions.size)
        assertNull(node.currentPress)
    }

    @Test
    fun pressScrollAndFocusMeteringCoroutines() = runBlocking {
        val source = MutableInteractionSource()
        val seen = mutableListOf<Interaction>()
        // Subscribes before anything is emitted, so the Press and Release are both seen.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { source.interactions.collect { seen += it } }
        // The Job form with a packed offset emits a Press at (3, 4) and then the Release of that
        // same press.
        AutoCancelCoroutine(Job(), Offset(3f, 4f).packedValue, source, 0).invoke(null)
        yield()
        collecting.cancel()
        assertEquals(Offset(3f, 4f), (seen[0] as PressInteraction.Press).pressPosition)
        assertEquals(seen[0], (seen[1] as PressInteraction.Release).press)
        var scrolled = 0f
        val scroll = object : ScrollScope {
            override fun scrollBy(pixels: Float): Float { scrolled += pixels; return pixels }
        }
        var frame = 0L
        val clock = object : MonotonicFrameClock {
            // Each frame advances by 16 ms worth of nanoseconds, starting at 0, so the scroll sees
            // a steady frame time.
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * frame++)
        }
        // Puts the clock in the coroutine context, where the frame-paced scroll finds it.
        withContext(clock) {
            AutoCancelCoroutine(C0.M0_2(true), Offset(0f, 120f).packedValue, kotlin.jvm.internal.Ref.FloatRef(), 1).invoke(scroll)
        }
        // The float form scrolls 120 pixels in total over those frames, within 0.01.
        assertEquals(120f, scrolled, 0.01f)
        val state = F.I_2.State().apply { l = "pending" }
        val target = F.i0_2()
        val result = CompletableDeferred<Any?>()
        AutoCancelCoroutine(0L, F.I_2(state), target, result).invoke(null)
        // The third form completes the result exceptionally with the cancel message. It also
        // clears state.l, sets applied to 1 and marks the target cleared.
        assertEquals("Cancelled by cancelFocusAndMetering()", result.getCompletionExceptionOrNull()!!.message)
        assertEquals(listOf(null, 1, true), listOf(state.l, state.applied, target.cleared))
    }
}
