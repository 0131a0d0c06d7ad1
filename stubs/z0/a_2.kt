// R8's name for material3's ColorScheme, handed on to it.
package z0

typealias a_2 = androidx.compose.material3.ColorScheme
