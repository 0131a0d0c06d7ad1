// R8's names for foundation-layout pieces: RowScope (g0_2, the scope of a button's content), handed on; and a
// layout holder whose value is [v0_2.c] (an internal, a plain stand-in).
package G0

typealias g0_2 = androidx.compose.foundation.layout.RowScope

class v0_2(@JvmField val c: Any?)
