// Stand-in: a Compose scroll node under R8's name (internal): its position F0 (h the state whose value e() maps to
// an offset, s() the offset otherwise) and orientation H0.
package S0

class v_2(@JvmField val F0: Position, @JvmField val H0: androidx.compose.foundation.gestures.Orientation) {
    class Position(@JvmField val h: Any?, private val offset: Float, private val map: (Float) -> Float) {
        fun e() = Mapper(map)

        fun s() = offset
    }

    class Mapper(private val map: (Float) -> Float) {
        fun d(value: Float) = map(value)
    }
}
