package app.compose

import androidx.compose.ui.graphics.TransformOrigin
import app.graphics.LayerScope

/** An expand transition that scales a layer from its collapsed to its expanded height. */
object ExpandTransition {
    /** The layer scales about its top centre, so it grows downward. */
    val pivotOrigin = TransformOrigin(0.5f, 0f)

    /** The height shown at [fraction] of the transition (a spring may pass 1). */
    fun currentExtent(scope: LayerScope, fraction: Float) =
        scope.collapsedHeight + (scope.expandedHeight - scope.collapsedHeight) * fraction

    /** The height the layer is drawn at: the expanded one, or more while a spring overshoots. */
    fun fullExtent(scope: LayerScope, fraction: Float) = maxOf(scope.expandedHeight, currentExtent(scope, fraction))
}
