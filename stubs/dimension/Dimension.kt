// Stand-ins: Coil 3's request size (its width and height in pixels), scale and precision (Coil 3 is not served).
package dimension

class TargetSize(@JvmField val width: Int, @JvmField val height: Int) {
    companion object {
        @JvmField val ORIGINAL = TargetSize(Int.MAX_VALUE, Int.MAX_VALUE)
    }
}

enum class Scale { FILL, FIT }

enum class PrecisionMode { EXACT, INEXACT }
