// Stand-ins: Compose's IntSize.toSize on packed longs (ints in, float bits out; width high, height low), and
// Velocity's times, x and y on a packed Velocity (x's float bits high, y's low).
package units

fun toFloatSize(size: Long): Long =
    ((size shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or (size.toInt().toFloat().toRawBits().toLong() and 0xffffffffL)

object VelocityMath {
    fun x(velocity: Long) = Float.fromBits((velocity shr 32).toInt())

    fun y(velocity: Long) = Float.fromBits(velocity.toInt())

    fun scale(velocity: Long, factor: Float) = pack(x(velocity) * factor, y(velocity) * factor)

    fun pack(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}

/** Compose's Velocity on packed longs (x high, y low). */
object Speed {
    @JvmStatic
    fun scale(velocity: Long, factor: Float): Long = pack(component(1, velocity) * factor, component(2, velocity) * factor)

    @JvmStatic
    fun scale(value: Float, factor: Float): Float = value * factor

    /** 1 reads x, 2 reads y. */
    @JvmStatic
    fun component(index: Int, velocity: Long): Float = Float.fromBits((if (index == 1) velocity shr 32 else velocity).toInt())

    @JvmStatic
    fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
