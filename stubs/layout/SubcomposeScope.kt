// R8's name for Compose UI's SubcomposeMeasureScope, handed on.
package layout

typealias SubcomposeScope = androidx.compose.ui.layout.SubcomposeMeasureScope
