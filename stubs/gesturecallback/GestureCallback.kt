// Stand-in: a Compose screen's R8-merged tap callback; kind 10 hands the tap to its target.
package gesturecallback

import androidx.compose.ui.geometry.Offset
import gesturetarget.GestureTarget

class GestureCallback(val kind: Int, private val target: GestureTarget) : (Offset) -> Unit {
    override fun invoke(position: Offset) = target.onTap(position)
}
