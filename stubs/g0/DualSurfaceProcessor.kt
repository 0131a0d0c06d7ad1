// Stand-ins: CameraX's DualSurfaceProcessor (e_2) and its dual renderer under R8 names (CameraX is not served),
// with the humanised names DispatchRunnable reads; the renderer allots a primary and a secondary texture.
package g0

import android.graphics.SurfaceTexture
import java.util.concurrent.Executor

class DualRenderer : f0.d_2() {
    var primaryTextureName = 0
    var secondaryTextureName = 0

    override fun init(dynamicRange: Any?) {
        super.init(dynamicRange)
        primaryTextureName = 1
        secondaryTextureName = 2
    }
}

class e_2(renderer: DualRenderer, executor: Executor) : f0.c_2(renderer, executor) {
    override val renderer get() = x as DualRenderer
    var primaryInputTexture: SurfaceTexture? = null
    var secondaryInputTexture: SurfaceTexture? = null
}
