/*
 * A measure policy whose behavior is chosen by kind. Kind 0 takes the full maximum constraints and
 * hands placement of all measurables to a DispatchingFunction. Any other kind measures the first
 * child and takes its width from a float held in payload.
 */
package app.layout

import app.chat.ui.DispatchingFunction
import app.measure.LayoutPolicy
import app.measure.MeasurableNode
import app.measure.MeasureOutcome
import app.measure.MeasuringScope
import app.placement.PlacementBlock
import app.unit.SizeConstraints
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class SizedMeasurePolicy(
    @JvmField val kind: Int,
    @JvmField val payload: Any,
) : LayoutPolicy {
    override fun MeasuringScope.measure(
        measurables: List<MeasurableNode>,
        constraints: SizeConstraints,
    ): MeasureOutcome =
        when (kind) {
            0 -> {
                val maxWidth = constraints.maxWidth
                val maxHeight = constraints.maxHeight
                layout(maxWidth, maxHeight, emptyMap(), DispatchingFunction(24, measurables, this@SizedMeasurePolicy))
            }
            else -> {
                val placeable = measurables.first().measure(constraints)
                // Rounds up so the width never falls below the float, e.g. 12.2 gives 13. Payload
                // must be a Ref.FloatRef for these kinds.
                val width = ceil((payload as Ref.FloatRef).element).toInt()
                val height = placeable.height
                layout(width, height, emptyMap(), PlacementBlock(placeable, 7))
            }
        }
}
