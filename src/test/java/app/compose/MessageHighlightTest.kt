/*
 * Tests two Compose pieces under Robolectric: an animated highlight that wraps each message's
 * content slot and reports when its animation ends, and an anchored-drag animation that moves from
 * a starting offset to an anchor's position. The highlight test composes into a host and advances
 * frames, then reads the semantics tree. The drag test supplies its own frame clock through
 * runBlocking's context, so the animation advances by fixed frame steps and no real time passes.
 */
package app.compose

import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** The animated message highlight with its message slot, and the anchored drag's animation to an anchor. */
@RunWith(RobolectricTestRunner::class)
class MessageHighlightTest {
    /**
     * The message carries only a text detail, and that text is what the host's texts list is
     * checked against.
     */
    private fun message(text: String) = MessageData(MessageData.Details(text))

    @Test
    fun highlightDescribesTheMessageShowsItsSlotAndReportsTheEnd() {
        val hello = message("Hello")
        val other = message("Other")
        val finished = ArrayList<MessageData>()
        // Maps a message to a two-argument composable lambda that ignores its second argument and
        // invokes the message's ContentSlot with 0 as its flags.
        val slot = { m: MessageData -> { c: Any?, _: Any? -> ContentSlot(m, 0).invoke(c, 0) } }
        val host = ComposeHost().show {
            Column {
                // The second argument is the highlighted message: only this first wrapper's
                // message equals it, so only it should be selected. The last string is the content
                // description that the selection lookup keys on.
                AnimatedContentLambda(hello, hello, { finished += it }, "current").invoke(slot(hello), currentComposer, 0)
                AnimatedContentLambda(other, hello, { finished += it }, "earlier").invoke(slot(other), currentComposer, 0)
            }
        }.frames(60)
        assertEquals(listOf("Hello", "Other"), host.texts)
        // Keys each semantics node's first content description to its Selected flag. Nodes lacking
        // either give null keys or values, but only the two descriptions are looked up.
        val selected = host.nodes.associate { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() to it.config.getOrNull(SemanticsProperties.Selected) }
        assertEquals(true, selected["current"])
        assertEquals(false, selected["earlier"])
        // Compared as sets, so the order of the end callbacks and any repeated calls do not
        // matter.
        assertEquals(setOf(hello, other), finished.toSet())
    }

    @Test
    fun anchoredDragAnimatesFromTheOffsetToTheAnchor() {
        val drags = ArrayList<Float>()
        // Records every offset it is asked to drag to and ignores the velocity.
        val scope = object : S0.i_2 {
            override fun dragTo(newOffset: Float, lastKnownVelocity: Float) {
                drags += newOffset
            }
        }
        // Only "open" has a position (300). Any other value gives NaN, and the first run shows
        // that a NaN target leads to no drag.
        val anchors = object : S0.z_2 {
            override fun d(value: Any?) = if (value == "open") 300f else Float.NaN
        }
        // The held offset starts as NaN. The first recorded drag is 0 because the animation is
        // given its own start value.
        val owner = AnimationOwner(OffsetHolder(mutableFloatStateOf(Float.NaN)))
        var time = 0L
        val clock = object : MonotonicFrameClock {
            // Each frame is 16 ms later than the last (16,000,000 ns times a rising counter). A
            // 100 ms tween therefore finishes after about seven frames.
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = onFrame(16_000_000L * ++time)
        }
        // Starts at offset 0 and uses a 100 ms tween toward whichever target it is given.
        val animateTo = AnimateToTargetLambda(owner, 0f, tween(100), null)
        // suspendCoroutineUninterceptedOrReturn hands the current continuation straight to e,
        // which lets the test call this suspending entry point directly. Putting the clock in
        // runBlocking's context means the animation's frames come from it.
        runBlocking(clock) { suspendCoroutineUninterceptedOrReturn<Any?> { animateTo.e(scope, anchors, "closed", it) } }
        // "closed" has no anchor position, so nothing is dragged.
        assertTrue(drags.isEmpty())
        runBlocking(clock) { suspendCoroutineUninterceptedOrReturn<Any?> { animateTo.e(scope, anchors, "open", it) } }
        // The animation starts from the given 0 and ends exactly on the anchor's 300.
        assertEquals(0f, drags.first())
        assertEquals(300f, drags.last())
    }
}
