// Stand-in: the Compose element a tap callback serves; it keeps the taps it got.
package gesturetarget

import androidx.compose.ui.geometry.Offset

class GestureTarget {
    val taps = mutableListOf<Offset>()

    fun onTap(position: Offset) {
        taps += position
    }
}
