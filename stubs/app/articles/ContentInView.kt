// Stand-ins: foundation's bring-into-view pieces (internal) that OverscrollController uses: the spec of how far
// to scroll, its animation, the queue of bring-into-view requests and the animation block.
package app.articles

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.runtime.staticCompositionLocalOf
import geometry.Bounds
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlin.coroutines.resume
import kotlin.math.abs

/** How far to scroll so that an item at [offset] of [size] is visible in a container of [containerSize]. */
fun interface ScrollSpec {
    fun distanceFor(offset: Int, size: Int, containerSize: Float): Float
}

object ScrollSpecDefaults {
    val animationSpec: AnimationSpec<Float> = spring()

    /** The nearest edge: 0 when the item fits (or covers the container), else the leading or trailing overflow. */
    val spec = ScrollSpec { offset, size, containerSize ->
        val trailing = offset + size
        when {
            offset >= 0 && trailing <= containerSize -> 0f
            offset < 0 && trailing > containerSize -> 0f
            abs(offset.toFloat()) < abs(trailing - containerSize) -> offset.toFloat()
            else -> trailing - containerSize
        }
    }
}

val LocalScrollSpec = staticCompositionLocalOf { ScrollSpecDefaults.spec }

/** The viewport size before the first measure. */
const val UnspecifiedSize = -0x7fffffff80000000L

class ScrollAnimationState(val animationSpec: AnimationSpec<Float>)

/** A bring-into-view request: the bounds it wants visible and the caller waiting for it. */
class BoundsRequest(val currentBounds: () -> Bounds?, val continuation: CancellableContinuation<Unit>)

/** The waiting requests, outermost first; [items] keeps them in `content[0 until size]`. */
class RequestQueue(@Suppress("UNUSED_PARAMETER") kind: Int) {
    val items = Items()

    class Items {
        var content: Array<Any?> = arrayOfNulls(16)
        var size = 0

        fun add(request: BoundsRequest) {
            if (size == content.size) content = content.copyOf(size * 2)
            content[size++] = request
        }
    }

    /** Resumes and removes every request. */
    fun resumeFinished() = drain { it.continuation.resume(Unit) }

    /** Cancels and removes every request, with [cause]. */
    fun cancelAll(cause: Throwable?) = drain { it.continuation.cancel(cause) }

    private fun drain(action: (BoundsRequest) -> Unit) {
        val requests = (0 until items.size).map { items.content[it] as BoundsRequest }
        items.content.fill(null)
        items.size = 0
        requests.forEach(action)
    }
}

/** Animates the scroll that brings the node's target into view, by the distance the spec gives. */
class AnimateIntoViewBlock(
    val state: ScrollAnimationState,
    val node: OverscrollController,
    val spec: ScrollSpec,
    val offset: Long,
    val job: Job,
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        var scrolled = 0f
        val target = OverscrollController.computeScrollDistance(node, spec, offset)
        animate(0f, target, animationSpec = state.animationSpec) { value, _ ->
            val delta = value - scrolled
            scrolled += if (node.reversed) -scope.scrollBy(-delta) else scope.scrollBy(delta)
        }
    }
}
