// Stand-ins: foundation's mouse-wheel scrolling pieces (internal) that SelectionController (the wheel-scroll
// node, also named SessionConfigType) uses: queued wheel deltas, draining the queue, the scroll that applies a
// delta, the per-frame consumption of a delta, and the wheel-scroll animation that ResumeContinuation resumes.
package app.articles

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlin.math.abs

typealias SessionConfigType = SelectionController

typealias TimedDelta = WheelDelta

/** The scope a wheel-scroll animation scrolls through. */
typealias ScrollTarget = androidx.compose.foundation.gestures.ScrollScope

/** Scrolls [delta] pixels through [target] along the node's axis and returns what was consumed. */
fun SelectionController.consumeDelta(target: ScrollTarget, delta: Float): Float {
    val sign = if (axis.reverseDirection) -1f else 1f
    return sign * target.scrollBy(sign * delta)
}

/** A wheel delta (an Offset packed as a long), its uptime, and whether it must be applied even when zero. */
data class WheelDelta(val offset: Long, val uptime: Long, val forced: Boolean) {
    /** Both deltas summed, at the later one's uptime. */
    fun merge(other: WheelDelta): WheelDelta {
        val x = Float.fromBits((offset shr 32).toInt()) + Float.fromBits((other.offset shr 32).toInt())
        val y = Float.fromBits(offset.toInt()) + Float.fromBits(other.offset.toInt())
        return WheelDelta((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL), other.uptime, forced || other.forced)
    }
}

object FloatChecks {
    /** Below half a pixel, or NaN: too small to scroll. */
    @JvmStatic fun isZero(value: Float): Boolean = value.isNaN() || abs(value) < 0.5f
}

/** Polls [channel] without waiting. */
class ChannelPoller(val channel: Channel<WheelDelta>, @Suppress("UNUSED_PARAMETER") kind: Int)

/** The sequence body that yields every delta the poller's channel holds now. */
class PollingSequenceBlock(val poller: ChannelPoller, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?) {
    val body: suspend SequenceScope<Any?>.() -> Unit = {
        var next = poller.channel.tryReceive().getOrNull()
        while (next != null) {
            yield(next)
            next = poller.channel.tryReceive().getOrNull()
        }
    }
}

/** Applies the merged delta in [delta] along [axis], as user input. */
class DeltaScrollBlock(
    val controller: SelectionController,
    val axis: AxisMapper,
    val delta: Ref.ObjectRef<WheelDelta>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        axis.scroll(MutatePriority.UserInput) { scrollBy(axis.axisValue(axis.applyDirection(delta.element.offset))) }
    }
}

/**
 * The wheel-scroll animation, called with its continuation: scrolls [target] pixels along [axis] over [duration]
 * ms, keeping the distance scrolled in [scrolled]. A [ResumeContinuation] whose label has its sign bit set resumes
 * it once the animation has ended.
 */
fun SelectionController.Companion.animateScroll(
    node: SelectionController,
    axis: AxisMapper?,
    scrolled: Ref.FloatRef?,
    target: Float,
    duration: Float,
    continuation: Continuation<Any?>,
): Any? {
    if (continuation is ResumeContinuation && continuation.labelBits < 0) {
        continuation.labelBits = continuation.labelBits and Int.MAX_VALUE
        return continuation.savedResult.getOrThrow()
    }
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    val frame = ResumeContinuation(node, continuation as? kotlin.coroutines.jvm.internal.ContinuationImpl)
    frame.savedMeasure = axis
    frame.savedRef = scrolled
    frame.savedFloat = target
    frame.labelBits = 1
    val result = suspend {
        axis!!.scroll(MutatePriority.UserInput) {
            animate(0f, target, animationSpec = tween(duration.toInt(), easing = LinearEasing)) { value, _ ->
                scrolled!!.element += scrollBy(value - scrolled.element)
            }
        }
    }.startCoroutineUninterceptedOrReturn(frame)
    return if (result === COROUTINE_SUSPENDED) result else Unit
}
