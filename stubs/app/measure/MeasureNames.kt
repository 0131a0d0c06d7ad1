// Names for Compose UI's measure policy, measurable and result, and a measure scope whose layout also
// takes a placement block compiled as a plain function; handed on to them.
package app.measure

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

typealias MeasurableNode = Measurable
typealias MeasureOutcome = MeasureResult

class MeasuringScope(private val scope: MeasureScope) : MeasureScope by scope {
    @JvmName("layoutWithBlock")
    fun layout(width: Int, height: Int, alignmentLines: Map<AlignmentLine, Int>, placementBlock: (Any?) -> Any?): MeasureResult =
        scope.layout(width, height, alignmentLines) { placementBlock(this) }
}

interface LayoutPolicy : MeasurePolicy {
    fun MeasuringScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult

    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        MeasuringScope(this).measure(measurables, constraints)
}
