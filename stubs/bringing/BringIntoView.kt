// Stand-ins: foundation's bring-into-view node (ContentInViewNode, not public API) and the block that reads a
// requester's bounds in its layout, under the names MultiSuspendLambda's else kind gives them.
package bringing

import geometry.Bounds
import layout.LayoutHandle
import measure.BoundsProvider

/** The requests waiting to be brought into view, oldest first. */
class RequestQueue {
    val vector = RequestVector()
}

class RequestVector {
    val items = ArrayList<Any?>()
    val size get() = items.size

    fun insert(index: Int, request: Any?) = items.add(index, request)
}

/** The scrollable's node: its [viewport], its request queue and whether it is animating. */
class ViewportNode(var viewport: Bounds) {
    val requests = RequestQueue()
    var isAnimating = false

    fun isInViewport(bounds: Bounds) = bounds.intersect(viewport) == bounds

    fun launchAnimation(delay: Long) {
        isAnimating = true
    }
}

class ViewportRequester(val node: ViewportNode)

/** The requester's bounds: [provider]'s, while the layout is attached; null otherwise. */
class BoundsLambda(private val requester: ViewportRequester, private val layout: LayoutHandle, private val provider: BoundsProvider) :
    () -> Any? {
    override fun invoke(): Any? = if (layout.isAttached) provider.bounds() else null
}
