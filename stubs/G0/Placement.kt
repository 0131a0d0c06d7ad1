// Stand-ins: foundation-layout internals that RenderStepFunction kinds 2 and 3 place children by (not public API):
// the wrap-content node x0_2 (G0_3 its alignment callback), the row's measure policy f0_2 (b_2 its vertical alignment)
// and a child's row parent data d0 (c its own cross-axis alignment). Plain holders.
package G0

import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class x0_2(@JvmField val G0_3: (IntSize, LayoutDirection) -> IntOffset)

class f0_2(@JvmField val b_2: Alignment.Vertical)

class d0(@JvmField val c: CrossAxisAlignment?) {
    /** Aligns a child of [size] in [space] by [vertical]. */
    class CrossAxisAlignment(private val vertical: Alignment.Vertical) {
        fun e(space: Int, size: Int, layoutDirection: LayoutDirection, placeable: Placeable, beforeCrossAxisAlignmentLine: Int) =
            vertical.align(size, space)
    }
}
