package Q9

import app.compose.MessageController
import app.compose.MessageData

/** R8's merged lambda class of the app; kind 2 tells [b] that [a]'s highlight has finished. */
class c_2(@JvmField val kind: Int, @JvmField val a: Any?, @JvmField val b: Any?) : () -> Any? {
    override fun invoke(): Any? {
        (b as MessageController).onHighlightFinished(a as MessageData)
        return Unit
    }
}
