/*
 * Drives the scroll nodes with hand-built inputs. An OverscrollController is attached through a
 * ModifierNodeElement inside a ComposeHost. Scroll distance is computed over queued
 * BoundsRequests, and a SelectionController is fed wheel PointerEventData and then animated. Other
 * tests cover exclusive gesture runs, pointer disposal and both SwitchLambda kinds. A fake
 * MonotonicFrameClock steps 16 ms per frame, so animations run to completion inside runBlocking.
 */
package app.articles

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.layout
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.unit.Density
import app.compose.ComposeHost
import app.input.HistoricalChange
import app.input.PointerChange
import app.input.PointerEventData
import app.result.LauncherHolder
import app.unit.VelocityValue
import geometry.Bounds
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

/** The scroll pieces: bring the focused child into view, wheel scrolls and flings, the gesture block, SwitchLambda. */
@RunWith(RobolectricTestRunner::class)
class ScrollNodesTest {
    /**
     * Packs two floats the way Compose offsets are packed: x's raw bits in the high 32 bits and
     * y's in the low 32. y is masked so a negative y's sign extension cannot overwrite x.
     */
    private fun packed(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    /**
     * Packs width high and height low, so size(100, 700) has 100 in the upper 32 bits and 700 in
     * the lower.
     */
    private fun size(width: Int, height: Int) = (width.toLong() shl 32) or height.toLong()
    private var time = 0L
    private val clock = object : MonotonicFrameClock {
        // time is pre-incremented, so the nth frame reports n × 16,000,000 ns and the first frame
        // lands at 16 ms rather than 0.
        override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * ++time)
    }

    /**
     * Attaches an already-built node; identity equality keeps Compose from replacing it when the
     * layout recomposes.
     */
    private class Attach(val node: OverscrollController) : ModifierNodeElement<OverscrollController>() {
        override fun create() = node
        override fun update(node: OverscrollController) = Unit
        override fun equals(other: Any?) = other is Attach && other.node === node
        override fun hashCode() = System.identityHashCode(node)
    }

    @Test
    fun shrinkingViewportScrollsTheFocusedChildBackIntoView() {
        val scroll = ScrollState(500)
        // The focused child is always reported at 50..150. The layout height below is snapshot
        // state, so changing it remeasures.
        val node = OverscrollController(Orientation.Vertical, ScrollController(scroll, Orientation.Vertical, false), false, null, { Bounds(0, 50, 100, 150) })
        var height by mutableIntStateOf(1000)
        val host = ComposeHost().show { Box(Modifier.then(Attach(node)).layout { _, _ -> layout(100, height) {} }) }
        assertEquals(500, scroll.value)
        height = 700
        // Sixty 16 ms frames give the bring-into-view animation time to finish.
        host.frames(60)
        // The child moved up with the 300 px shrink: 250 px above the viewport, so the scroll goes back 250 px.
        assertEquals(250, scroll.value)
        // Once finished, neither the animation nor focus tracking is still active.
        assertFalse(node.isAnimationRunning || node.trackingFocusedChild)
    }

    @Test
    fun scrollDistanceTargetsTheOutermostRequestThatFits() = runBlocking {
        val node = OverscrollController(Orientation.Vertical, ScrollController(ScrollState(0), Orientation.Vertical, false), false, null, { null })
        node.viewportSize = size(100, 700)
        assertEquals(0f, OverscrollController.computeScrollDistance(node, ScrollSpecDefaults.spec, 0L))
        for (bounds in listOf(Bounds(0, -2000, 100, 1000), Bounds(0, 600, 100, 900), Bounds(0, 800, 100, 850), null)) {
            // Each request suspends with its continuation stored in the node's queue. UNDISPATCHED
            // makes it enqueue before launch returns.
            launch(start = CoroutineStart.UNDISPATCHED) { suspendCancellableCoroutine { node.requests.items.add(BoundsRequest({ bounds }, it)) } }
        }
        // From the innermost: the null one is skipped, 800..850 and 600..900 fit, the 3000 px one stops the walk.
        assertEquals(200f, OverscrollController.computeScrollDistance(node, ScrollSpecDefaults.spec, 0L))
        // In this case, resuming the finished requests leaves the queue empty.
        node.requests.resumeFinished()
        assertEquals(0, node.requests.items.size)
    }

    @Test
    fun wheelEventsAreQueuedMergedScrolledAndFlung() = runBlocking(clock) {
        val scroll = ScrollState(100)
        val axis = ScrollController(scroll, Orientation.Vertical, false)
        val flings = ArrayList<VelocityValue>()
        val onFling: suspend (VelocityValue) -> Unit = { flings += it }
        @Suppress("UNCHECKED_CAST")
        val wheel = SelectionController(axis, onFling as (Any?, Any?) -> Any?, Density(1f))
        // The history holds two earlier changes: a 10 px move on y and a 5 px move on x.
        val history = listOf(HistoricalChange(packed(0f, 10f), 10), HistoricalChange(packed(5f, 0f), 12))
        assertTrue(wheel.handleScrollEvent(PointerEventData(listOf(PointerChange(packed(0f, 30f), 20, history)), 0)))
        // The same x-only change is rejected with 0 as the last argument but accepted with 12, and
        // an event with no changes is rejected.
        assertFalse(wheel.handleScrollEvent(PointerEventData(listOf(PointerChange(packed(7f, 0f), 30, null)), 0)))
        assertTrue(wheel.handleScrollEvent(PointerEventData(listOf(PointerChange(packed(7f, 0f), 30, null)), 12)))
        assertFalse(wheel.handleScrollEvent(PointerEventData(emptyList(), 0)))

        // The first queued delta (-10), with the rest (-30, and the forced x-only one) merged in: 40 px back.
        SelectionController.emitSelection(wheel, axis, wheel.channel.receive())
        assertEquals(60, scroll.value)
        // Exactly one fling is reported after the scroll, and the controller is no longer alive.
        assertEquals(1, flings.size)
        assertFalse(wheel.alive)
        // Everything queued was merged, so draining the channel gives null.
        assertEquals(null, SelectionController.drainChannel(wheel.channel))

        // SwitchLambda 0 drains what arrived meanwhile into the running total and tells whether it moved from p.
        val total = Ref.ObjectRef<WheelDelta>().apply { element = WheelDelta(packed(0f, -10f), 5, false) }
        val consumed = Ref.FloatRef()
        val changed = Ref.BooleanRef()
        // With nothing queued the total stays at -10, equal to the argument, so the result is
        // false.
        assertEquals(false, SwitchLambda(0, consumed, wheel, total, axis, changed).invoke(-10f))
        wheel.channel.trySend(WheelDelta(packed(0f, -30f), 40, false))
        // With -30 queued the total becomes -40, which differs from -10, so the result is true and
        // consumed records -40.
        assertEquals(true, SwitchLambda(0, consumed, wheel, total, axis, changed).invoke(-10f))
        assertEquals(-40f, consumed.element)
        assertTrue(changed.element)

        // The wheel-scroll animation resumes its caller through ResumeContinuation when it ends.
        val scrolled = Ref.FloatRef()
        // animateScroll gets the raw continuation. The test suspends until the animation resumes
        // it.
        suspendCoroutineUninterceptedOrReturn<Any?> { SessionConfigType.animateScroll(wheel, axis, scrolled, -40f, 100f, it) }
        // The scroll started this step at 60 and moved a further 40 back, reaching 20.
        assertEquals(20, scroll.value)
        assertEquals(-40f, scrolled.element)
        ComposeHost.idleMainLooper()
    }

    @Test
    fun gestureBlockRunsExclusivelyAndDisposeConsumesEveryChange() = runBlocking {
        val wheel = SelectionController(ScrollController(ScrollState(0), Orientation.Vertical, false), { _, _ -> Unit }, Density(1f))
        var aliveInside = false
        // alive is true only while the exclusive block runs and false once it returns.
        wheel.runExclusive { aliveInside = wheel.alive }
        assertTrue(aliveInside && !wheel.alive)
        val changes = (0L..1L).map { PointerInputChange(PointerId(it), 0L, Offset.Zero, true, 0L, Offset.Zero, false, false) }
        ScopedAction.disposeAll(PointerEvent(changes))
        assertTrue(changes.all { it.isConsumed })
    }

    @Test
    fun launcherIsRegisteredDeliversResultsAndIsUnregisteredOnDispose() {
        val results = ArrayList<Any?>()
        // This registry delivers "picked <input>" synchronously, so the result arrives before
        // launch returns.
        val registry = object : ActivityResultRegistry() {
            override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: androidx.core.app.ActivityOptionsCompat?) {
                dispatchResult(requestCode, "picked $input")
            }
        }
        val contract = object : ActivityResultContract<Any?, Any?>() {
            override fun createIntent(context: Context, input: Any?) = Intent()
            override fun parseResult(resultCode: Int, intent: Intent?): Any? = intent
        }
        val holder = LauncherHolder()
        val onResult = mutableStateOf<Any?>({ result: Any? -> results += result })
        // SwitchLambda kind 1 registers the contract under the key, stores the launcher in holder
        // and returns the disposable.
        val dispose = SwitchLambda(1, "photo-key", holder, registry, contract, onResult).invoke(null) as DisposableEffectResult
        holder.launcher!!.launch("photo")
        assertEquals(listOf("picked photo"), results)
        // After dispose the launcher is unregistered, so launching again throws
        // IllegalStateException.
        dispose.dispose()
        assertThrows(IllegalStateException::class.java) { holder.launcher!!.launch("again") }
    }
}
