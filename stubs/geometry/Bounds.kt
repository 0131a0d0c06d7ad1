// Stand-ins: Compose's Rect in whole pixels, and an IntOffset (Position), as the bring-into-view node reads it; [size] is packed as a Size
// (width's float bits high, height's low).
package geometry

data class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val size: Long
        get() = ((right - left).toFloat().toRawBits().toLong() shl 32) or ((bottom - top).toFloat().toRawBits().toLong() and 0xffffffffL)

    /** The part both bounds cover (Rect.intersect). */
    fun intersect(other: Bounds) =
        Bounds(maxOf(left, other.left), maxOf(top, other.top), minOf(right, other.right), minOf(bottom, other.bottom))
}

/** A position in whole pixels. */
data class Position(val x: Int, val y: Int)
