// Stand-in: Compose UI's Size as its packed value (width's float bits << 32 | height's); Compose keeps the packed
// form internal.
package geometry

class PackedSize(@JvmField val packedValue: Long) {
    companion object {
        /** Whether the size has no area: a side of zero or less. */
        @JvmStatic fun isEmpty(packedValue: Long) =
            Float.fromBits((packedValue shr 32).toInt()) <= 0f || Float.fromBits(packedValue.toInt()) <= 0f
    }
}
