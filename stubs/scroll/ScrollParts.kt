// Stand-ins: foundation's scroll and drag internals (not public API) under MultiSuspendLambda's names: the draggable's
// logic (orientation, stop callback, the deltas it took), the scrollable's logic and its receivers.
package scroll

import kotlinx.coroutines.CoroutineScope

enum class ScrollAxis { Vertical, Horizontal }

/** Runs a drag, handing each delta to the block it is given. */
typealias DragHandler = suspend ((Any?) -> Unit) -> Unit

class DragController(val orientation: ScrollAxis, val onDragStopped: suspend (CoroutineScope, Float) -> Unit) {
    val deltas = mutableListOf<Any?>()
}

/** A drag stopped with [velocity] (a packed Velocity). */
class DragStopped(val velocity: Long)

open class ScrollReceiver

class ScrollOwner : ScrollReceiver()

class LogicScrollScope

class ScrollLogic {
    var activeReceiver: ScrollReceiver? = null
    val scrollScope = LogicScrollScope()
    val deltas = mutableListOf<Any?>()
}
