// Stand-ins: CameraX's SurfaceOutput (EffectOutput, over the surface it hands out) and the result listener of an
// input surface (InputSurfaceCallback: on the surface's release it releases texture and surface and counts the
// input down), under the humanised names DispatchRunnable uses (CameraX is not served).
package effects

import android.graphics.SurfaceTexture
import android.view.Surface
import functions.ValueConsumer
import java.util.concurrent.Executor

typealias SurfaceEffectProcessor = f0.c_2

class EffectOutput(private val surface: Surface) {
    var closeListener: ValueConsumer? = null

    fun obtainSurface(executor: Executor, listener: ValueConsumer): Surface {
        closeListener = listener
        return surface
    }
}

open class InputSurfaceCallback(
    private val processor: f0.c_2,
    private val request: Any?,
    private val texture: SurfaceTexture,
    private val surface: Surface,
) : ValueConsumer {
    override fun accept(result: Any?) {
        texture.setOnFrameAvailableListener(null)
        texture.release()
        surface.release()
        processor.inputSurfaceCount--
    }
}
