package app.gestures

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlin.math.abs

/**
 * Mouse-wheel scrolling's distances: deltas up to [thresholdDistance] scroll at once, longer ones
 * animate at [animationDistance] a millisecond.
 */
object ScrollDefaults {
    val thresholdDistance = 6.dp
    val animationDistance = 1.dp
}

/** Scrolls [state] along [orientation] (Compose's ScrollingLogic, as the scroll blocks use it). */
class ScrollDispatcher(val state: ScrollableState, private val orientation: Orientation) {
    /** Runs [block] on [state] under [priority], cancelling a scroll of lower priority. */
    suspend fun scroll(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) = state.scroll(priority, block)

    /** The part of [delta] along the axis. */
    fun axisDelta(delta: Offset): Float = if (orientation == Orientation.Vertical) delta.y else delta.x

    /** Scrolls by [delta] along the axis, animated or at once; gives the pixels consumed. */
    suspend fun performScroll(delta: Offset, animate: Boolean): Float =
        if (animate) state.animateScrollBy(axisDelta(delta)) else state.scrollBy(axisDelta(delta))
}

/** What holds a [ScrollDispatcher]. */
interface ScrollTarget {
    val scrollDispatcher: ScrollDispatcher
}

/** The mouse-wheel scroll logic as the user-scroll block names it. */
typealias ScrollScopeHolder = ScrollEventProcessor

/**
 * Mouse-wheel scrolling: [events] queues the wheel deltas that the receiving loop ([activeJob])
 * hands to [dispatch], [density] turning [ScrollDefaults] into pixels.
 */
class ScrollEventProcessor(override val scrollDispatcher: ScrollDispatcher, val density: Density) : ScrollTarget {
    val events = Channel<Offset>(Channel.UNLIMITED)
    var activeJob: Job? = null

    /** Scrolls [dispatcher] by [delta]: at once up to [threshold] px, beyond it animated at [speed] px a millisecond. */
    suspend fun dispatch(dispatcher: ScrollDispatcher, delta: Offset, threshold: Float, speed: Float) {
        val pixels = dispatcher.axisDelta(delta)
        if (abs(pixels) <= threshold) {
            dispatcher.performScroll(delta, false)
        } else {
            dispatcher.state.animateScrollBy(pixels, tween((abs(pixels) / speed).toInt(), easing = LinearEasing))
        }
    }
}

/** A scroll by [offset], against the axis when [reverseDirection]. */
data class ScrollRequest(val offset: Offset, val reverseDirection: Boolean)

/** Settles a scroll once it has run (kind 16 waits for the scroll's job first). */
fun interface ScrollSettler {
    suspend fun settle()
}
