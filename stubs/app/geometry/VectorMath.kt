// R8 name of Compose's Offset arithmetic (Offset.times), handed on to it.
package app.geometry

import androidx.compose.ui.geometry.Offset

object VectorMath {
    fun scale(offset: Offset, factor: Float): Offset = offset * factor
}
