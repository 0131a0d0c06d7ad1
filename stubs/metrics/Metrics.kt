// Names for Compose's Density and its packed IntSize comparison, handed on to them.
package metrics

typealias ScreenMetrics = androidx.compose.ui.unit.Density

fun sizesEqual(a: Long, b: Long): Boolean = a == b
