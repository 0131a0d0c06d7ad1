// R8 names of Compose's Offset and its arithmetic (Offset.times), handed on to them.
package app.geometry

import androidx.compose.ui.geometry.Offset

object VectorMath {
    fun scale(offset: Offset, factor: Float): Offset = offset * factor
}

/** Compose's Offset, x and y packed in one long. */
typealias PackedOffset = Offset

/** Compose's Offset(x, y). */
fun PackedOffset(x: Float, y: Float): Offset = Offset(x, y)
