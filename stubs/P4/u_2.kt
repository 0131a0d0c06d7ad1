// Stand-in: R8's merged Kotlin/Compose helpers: e packs two floats (Compose's packFloats), m is coerceIn.
package P4

import app.util.FloatPacking

object u_2 {
    @JvmStatic fun e(x: Float, y: Float): Long = FloatPacking.pack(x, y)

    @JvmStatic fun m(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
