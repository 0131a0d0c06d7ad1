// Stand-in: Kotlin's internal table of byte to two lower-case hex digits (high digit in the upper 8 bits), as `a`.
package Dg

private const val DIGITS = "0123456789abcdef"

private fun hexTable() = IntArray(256) { (DIGITS[it shr 4].code shl 8) or DIGITS[it and 15].code }

object d_2 {
    @JvmField
    val a = hexTable()
}
