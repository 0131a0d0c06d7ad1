// Stand-in: R8's names for Compose's LayoutDirection, IntSize and IntOffset (RenderStepFunction kind 3), handed on to them.
package f2

typealias l_2 = androidx.compose.ui.unit.LayoutDirection
typealias k_2 = androidx.compose.ui.unit.IntSize
typealias i_2 = androidx.compose.ui.unit.IntOffset
