// Stand-in: R8's name for Compose's Velocity on its packed value (x high bits, y low): b is x, c is y, g its text.
package f2

object p {
    @JvmStatic fun b(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic fun c(packed: Long): Float = Float.fromBits(packed.toInt())

    @JvmStatic fun g(packed: Long): String = "(${b(packed)}, ${c(packed)}) px/sec"
}
