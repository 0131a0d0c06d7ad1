// Stand-ins: foundation's scrolling logic (internal) as the scroll nodes use it: a ScrollableState scrolled
// along one orientation (ScrollController, the same as AxisMapper), with names for Orientation, the focused
// child's bounds and the fling callback.
package app.articles

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import geometry.Bounds

typealias Orientation = androidx.compose.foundation.gestures.Orientation

/** The focused child's bounds in the viewport, or null when nothing is focused. */
typealias FocusedBoundsProvider = () -> Bounds?

/** The fling callback (a `suspend (VelocityValue) -> Unit`) a wheel scroll reports its velocity to. */
typealias GestureConfig = (Any?, Any?) -> Any?

typealias AxisMapper = ScrollController

class ScrollController(val state: ScrollableState, val orientation: Orientation, val reverseDirection: Boolean) {
    suspend fun scroll(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) = state.scroll(priority, block)

    /** The packed offset's component along the orientation. */
    fun axisValue(offset: Long): Float =
        Float.fromBits((if (orientation == Orientation.Horizontal) offset shr 32 else offset).toInt())

    /** The packed offset, both components negated when the direction is reversed. */
    fun applyDirection(offset: Long): Long = if (reverseDirection) offset xor -0x7fffffff80000000L else offset
}
