// Stand-in: Compose UI's Velocity, built from its packed x/y floats (its constructor is not public).
package app.unit

data class VelocityValue(val packedValue: Long) {
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())
    val y: Float get() = Float.fromBits(packedValue.toInt())
}
