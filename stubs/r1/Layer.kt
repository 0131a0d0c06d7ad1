// Stand-ins: Compose UI's GraphicsLayerScope (y_2) and its internal implementation (H_2: size E0 packed as two
// floats, scaleX h, scaleY k, transformOrigin u) under R8 names.
package r1

import androidx.compose.ui.graphics.TransformOrigin

interface y_2

class H_2(@JvmField var E0: Long) : y_2 {
    @JvmField var scaleX = 1f
    @JvmField var scaleY = 1f
    var origin = TransformOrigin.Center

    fun h(value: Float) {
        scaleX = value
    }

    fun k(value: Float) {
        scaleY = value
    }

    fun u(value: TransformOrigin) {
        origin = value
    }
}
