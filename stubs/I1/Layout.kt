// Stand-in: R8's names for Compose UI's Placeable, its PlacementScope, MeasureScope and IntrinsicMeasureScope (RenderStepFunction
// kinds 2 and 3), handed on to them.
package I1

typealias b0_2 = androidx.compose.ui.layout.Placeable
typealias a0_2 = androidx.compose.ui.layout.Placeable.PlacementScope
typealias Q_2 = androidx.compose.ui.layout.MeasureScope
typealias p = androidx.compose.ui.layout.IntrinsicMeasureScope
