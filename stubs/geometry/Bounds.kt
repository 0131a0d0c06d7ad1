// Stand-in: Compose's Rect in whole pixels, as the bring-into-view node reads it; [size] is packed as a Size
// (width's float bits high, height's low).
package geometry

data class Bounds(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    val size: Long
        get() = ((right - left).toFloat().toRawBits().toLong() shl 32) or ((bottom - top).toFloat().toRawBits().toLong() and 0xffffffffL)
}
