// Stand-in: R8's name for kotlin.Pair (first as `x`, second as `y`); Pair is final, so this is a value class of its own.
package fg

data class j_2(@JvmField val x: Any?, @JvmField val y: Any?)
