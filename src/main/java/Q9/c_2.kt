package Q9

import app.compose.MessageController
import app.compose.MessageData
import kotlinx.coroutines.launch

/** R8's merged lambda class of the app; kind 2 tells [b] that [a]'s highlight has finished, kind 3 hides the layer [b] on the scope [a]. */
class c_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 3) {
            (a as kotlinx.coroutines.CoroutineScope).launch { (b as R0.B1_2).visible = false }
            return true
        }
        (b as MessageController).onHighlightFinished(a as MessageData)
        return Unit
    }
}
