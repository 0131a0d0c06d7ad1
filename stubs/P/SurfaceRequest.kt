// Stand-ins: CameraX's SurfaceRequest (C0_2: its resolution, dynamic range c, primary flag, transformation-info
// listener and the surface provided with its result listener), DynamicRange (C_2; `a` is10BitHdr), the
// transformation-info listener (B0_2) and info (j_2; d hasCameraTransform), under R8 names (CameraX is not served).
package P

import android.util.Size
import android.view.Surface
import functions.ValueConsumer
import java.util.concurrent.Executor

class C_2(@JvmField val tenBitHdr: Boolean) {
    fun a() = tenBitHdr
}

class j_2(@JvmField val d: Boolean)

fun interface B0_2 {
    fun c(info: j_2)
}

class C0_2(val resolution: Size, @JvmField val c: C_2, val primary: Boolean = true) {
    var infoListener: B0_2? = null
    var surface: Surface? = null
    var resultListener: ValueConsumer? = null

    fun setInfoListener(executor: Executor, listener: B0_2) {
        infoListener = listener
    }

    fun provideSurface(surface: Surface, executor: Executor, listener: ValueConsumer) {
        this.surface = surface
        resultListener = listener
    }
}
