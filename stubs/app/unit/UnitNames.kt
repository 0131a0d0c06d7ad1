// Names for Compose UI's Constraints and Density, handed on to them.
package app.unit

typealias SizeConstraints = androidx.compose.ui.unit.Constraints
typealias ScreenDensity = androidx.compose.ui.unit.Density
