// Stand-ins: Compose UI layout internals under R8-humanised names: a node's layout coordinates (attached or not), the
// scope an outline is drawn in, and the modifier-local lookup.
package layout

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class LayoutHandle(var isAttached: Boolean = true)

class LayoutScope(val drawScope: DrawArea, val layoutDirection: LayoutDirection, density: Density) : Density by density {
    class DrawArea(private val size: Size) {
        fun currentSize() = size
    }
}

object LayoutResolver {
    /** The value [request] provides for [key] (null when it provides none). */
    fun lookup(request: focus.FocusRequest, key: Any?): Any? = request.values[key]
}
