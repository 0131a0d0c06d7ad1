/*
 * Keeps a focused child or queued bounds requests visible when the viewport shrinks along the
 * scroll axis. onResized stores the new size and compares it with the old one. If the axis length
 * dropped, and the focused bounds were fully visible before but would not be after the shrink, it
 * marks the child as tracked and launches a single animation through scrollController.
 * computeScrollDistance picks the target and distance for a given spec and offset. Sizes, offsets
 * and deltas are longs that pack x in the high 32 bits and y in the low 32 bits.
 */
package app.articles

import checks.reportFailure
import geometry.Bounds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import metrics.sizesEqual
import modifier.Node
import node.LocalsConsumer
import node.SizeChangeListener
import node.readLocal
import scrolling.ScrollPriority
import units.toFloatSize
import kotlin.math.abs

/** Scrolls requested bounds back into view, e.g. when the viewport shrinks. */
class OverscrollController(
    var orientation: Orientation,
    val scrollController: ScrollController,
    var reversed: Boolean,
    var spec: ScrollSpec?,
    val focusedBounds: FocusedBoundsProvider,
) : Node(), LocalsConsumer, SizeChangeListener {
    /**
     * Set when a shrink starts an animation for the focused child, and cleared when that animation
     * ends. While it is set, computeScrollDistance may fall back to the focused bounds, and
     * further shrinks start no new animation.
     */
    var trackingFocusedChild = false
    /**
     * Set inside the launched coroutine and reset in its finally block, so onResized does not
     * start a second animation on top of a running one.
     */
    var isAnimationRunning = false
    val requests = RequestQueue(0)
    /**
     * Stays UnspecifiedSize until the first onResized; viewportSizeOrZero reads that value as 0.
     */
    var viewportSize = UnspecifiedSize

    fun viewportSizeOrZero(): Long {
        val size = viewportSize
        return if (sizesEqual(size, UnspecifiedSize)) 0L else size
    }

    fun launchAnimation(offset: Long) {
        val resolvedSpec = spec ?: readLocal(LocalScrollSpec)
        if (isAnimationRunning) {
            reportFailure("launchAnimation called when previous animation was running")
        }
        // A spec has to be available before the animation is set up.
        spec ?: readLocal(LocalScrollSpec)
        val animationState = ScrollAnimationState(ScrollSpecDefaults.animationSpec)
        // UNDISPATCHED runs the coroutine at once up to its first suspension, so
        // isAnimationRunning is already true when launchAnimation returns.
        coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
            val job = coroutineContext.job
            var cancellation: CancellationException? = null
            try {
                isAnimationRunning = true
                scrollController.scroll(
                    ScrollPriority.Default,
                    AnimateIntoViewBlock(animationState, this@OverscrollController, resolvedSpec, offset, job),
                )
                // Reached only when the scroll returns without throwing.
                requests.resumeFinished()
            } catch (e: CancellationException) {
                cancellation = e
                throw e
            } finally {
                isAnimationRunning = false
                // Runs on every exit. cancelAll gets the caught cancellation, or null if the
                // scroll ended normally or failed with another exception. Clearing tracking
                // afterwards lets a later shrink animate again.
                requests.cancelAll(cancellation)
                trackingFocusedChild = false
            }
        }
    }

    /** Packed x/y distance the bounds have to move to be visible in a viewport of [size]. */
    fun scrollDelta(bounds: Bounds, size: Long, offset: Long): Long {
        val containerSize = toFloatSize(size)
        // Only the scroll axis gets a distance; the cross axis is always packed as 0f. The offset
        // shifts the leading edge: a top of 300 with offset y of 100 is measured as 200.
        return when (orientation) {
            Orientation.Vertical -> {
                val resolvedSpec = spec ?: readLocal(LocalScrollSpec)
                val top = bounds.top
                val distance = resolvedSpec.distanceFor(
                    top - (offset and 0xffffffffL).toInt(),
                    bounds.bottom - top,
                    Float.fromBits((containerSize and 0xffffffffL).toInt()),
                )
                (0f.toRawBits().toLong() shl 32) or (distance.toRawBits().toLong() and 0xffffffffL)
            }
            Orientation.Horizontal -> {
                val resolvedSpec = spec ?: readLocal(LocalScrollSpec)
                val left = bounds.left
                val distance = resolvedSpec.distanceFor(
                    left - (offset shr 32).toInt(),
                    bounds.right - left,
                    Float.fromBits((containerSize shr 32).toInt()),
                )
                (distance.toRawBits().toLong() shl 32) or (0f.toRawBits().toLong() and 0xffffffffL)
            }
        }
    }

    fun isFullyVisible(bounds: Bounds, size: Long = viewportSizeOrZero(), offset: Long = 0L): Boolean {
        val delta = scrollDelta(bounds, size, offset)
        // Each half may be off by up to 0.5 and still count as visible; for example 0.3 passes and
        // 0.6 does not.
        return abs(Float.fromBits((delta shr 32).toInt())) <= 0.5f &&
            abs(Float.fromBits((delta and 0xffffffffL).toInt())) <= 0.5f
    }

    override fun onResized(size: Long) {
        // Read before viewportSize is overwritten. On the first call this value is 0, so a first
        // measurement is not treated as a shrink.
        val previousSize = viewportSizeOrZero()
        viewportSize = size
        val comparison = when (orientation) {
            Orientation.Vertical ->
                (size and 0xffffffffL).toInt().compareTo((previousSize and 0xffffffffL).toInt())
            Orientation.Horizontal ->
                (size shr 32).toInt().compareTo((previousSize shr 32).toInt())
        }
        // Only a shrink along the scroll axis continues; growth or a change on the cross axis
        // stops here. For example, a vertical height going from 800 to 500 gives a shrink of 300,
        // packed as y=300.
        if (comparison < 0) {
            // Amount by which the viewport shrank along the scroll axis, packed as x/y.
            val offset = if (!reversed) {
                if (orientation == Orientation.Vertical) {
                    val shrink = (previousSize and 0xffffffffL).toInt() - (size and 0xffffffffL).toInt()
                    (0L shl 32) or (shrink.toLong() and 0xffffffffL)
                } else {
                    val shrink = (previousSize shr 32).toInt() - (size shr 32).toInt()
                    (shrink.toLong() shl 32) or (0L and 0xffffffffL)
                }
            } else {
                // A reversed layout uses a zero offset, so the bounds are checked and animated
                // unshifted.
                0L
            }
            val bounds = focusedBounds.invoke()
            // The first check uses the old size with no offset. The second uses the new size
            // already stored in viewportSize, shifted by the shrink, so only bounds that the
            // shrink pushes out of view start an animation.
            if (bounds != null &&
                !isAnimationRunning &&
                !trackingFocusedChild &&
                isFullyVisible(bounds, previousSize) &&
                !isFullyVisible(bounds, offset = offset)
            ) {
                trackingFocusedChild = true
                launchAnimation(offset)
            }
        }
    }

    override val shouldAutoInvalidate: Boolean
        get() = false

    companion object {
        /**
         * Distance to scroll so that the outermost request that still fits (or, failing that,
         * the focused child) becomes visible.
         */
        @JvmStatic
        fun computeScrollDistance(node: OverscrollController, spec: ScrollSpec, offset: Long): Float {
            val size = node.viewportSize
            val items = node.requests.items
            // Scans from the last request toward the first, skipping null bounds. Each request
            // that fits replaces target, and a strictly larger one ends the scan. With a 500
            // viewport and sizes 100, 200, 900 from the last, the result is 200; if the last is
            // 900, that request is used alone.
            var index = items.size - 1
            val content = items.content
            var target: Bounds? = null
            // The scan runs only when the last index lies inside content; otherwise only the
            // focused child can be chosen.
            if (index < content.size) {
                while (index >= 0) {
                    val bounds = (content[index] as BoundsRequest).currentBounds.invoke()
                    if (bounds != null) {
                        val boundsSize = bounds.size
                        val containerSize = toFloatSize(node.viewportSizeOrZero())
                        val comparison = when (node.orientation) {
                            Orientation.Vertical ->
                                Float.fromBits((boundsSize and 0xffffffffL).toInt())
                                    .compareTo(Float.fromBits((containerSize and 0xffffffffL).toInt()))
                            Orientation.Horizontal ->
                                Float.fromBits((boundsSize shr 32).toInt())
                                    .compareTo(Float.fromBits((containerSize shr 32).toInt()))
                        }
                        // Equal sizes count as fitting; only a request larger than the viewport
                        // stops the scan.
                        if (comparison > 0) {
                            if (target == null) {
                                target = bounds
                            }
                            break
                        }
                        target = bounds
                    }
                    index--
                }
            }
            if (target == null) {
                // The focused child is a fallback only while a shrink-triggered animation is
                // tracking it; with no target the distance is 0f.
                val focused = if (node.trackingFocusedChild) node.focusedBounds.invoke() else null
                if (focused == null) {
                    return 0.0f
                }
                target = focused
            }
            val containerSize = toFloatSize(size)
            // Uses the same axis math as scrollDelta, but returns only the scalar distance and
            // takes the spec from the caller instead of the node.
            return when (node.orientation) {
                Orientation.Vertical -> {
                    val top = target.top
                    spec.distanceFor(
                        top - (offset and 0xffffffffL).toInt(),
                        target.bottom - top,
                        Float.fromBits((containerSize and 0xffffffffL).toInt()),
                    )
                }
                Orientation.Horizontal -> {
                    val left = target.left
                    spec.distanceFor(
                        left - (offset shr 32).toInt(),
                        target.right - left,
                        Float.fromBits((containerSize shr 32).toInt()),
                    )
                }
            }
        }
    }
}
