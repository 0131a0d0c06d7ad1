/*
 * Gives Compose's Density the name the text field's state uses.
 */
package app.ui.unit

typealias DensityInfo = androidx.compose.ui.unit.Density
