package app.placement

import androidx.compose.ui.layout.Placeable

/** R8's merged placement block of the app; kind 7 places [placeable] at the top start. */
class PlacementBlock(@JvmField val placeable: Placeable, @JvmField val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(0, 0) }
    }
}
