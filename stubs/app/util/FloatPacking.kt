// Stand-in: Compose's internal packFloats (x's bits high, y's low).
package app.util

object FloatPacking {
    @JvmStatic fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
