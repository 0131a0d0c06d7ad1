// Stand-ins: foundation internals (not public API) under the R8 names MultiSuspendLambda uses: a bring-into-view
// request, and the merged callbacks (17: a cancelled request leaves its queue; 18 and 19: a drag's or a scroll's delta
// goes to its logic).
package app.dispatch

import bringing.RequestQueue
import kotlinx.coroutines.CancellableContinuation
import scroll.DragController
import scroll.ScrollLogic

class ViewRequest(val bounds: () -> Any?, val continuation: CancellableContinuation<Unit>)

class CallbackLambdas(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            17 -> (first as RequestQueue).vector.items.remove(second)
            18 -> (second as DragController).deltas += value
            else -> (second as ScrollLogic).deltas += value
        }
    }
}
