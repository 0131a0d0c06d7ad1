// Stand-in: Compose's IntSize.toSize on packed longs (ints in, float bits out; width high, height low).
package units

fun toFloatSize(size: Long): Long =
    ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or (size.toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
