// R8's names for Compose runtime's State of a Float (w_2) and DisposableEffectScope (z_2); handed on.
package U0

typealias w_2 = androidx.compose.runtime.State<Float>
typealias z_2 = androidx.compose.runtime.DisposableEffectScope
