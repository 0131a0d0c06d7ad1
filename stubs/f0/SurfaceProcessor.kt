// Stand-ins: CameraX's DefaultSurfaceProcessor (c_2) and its OpenGlRenderer (d_2) under R8 names (CameraX is not
// served), with the humanised names DispatchRunnable reads. There is no GL: init marks the renderer initialised on
// the calling thread and allots its input texture(s); output surfaces are kept in a list.
package f0

import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Surface
import effects.EffectOutput
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

open class d_2 {
    @JvmField val X = AtomicBoolean(false)
    @JvmField var Z: Thread? = null
    @JvmField var x = 0
    @JvmField var D0: h0.f_2 = h0.f_2.DEFAULT
    /** The texture the shader program samples, set by [q]. */
    @JvmField var programTexture = -1
    val outputSurfaces = ArrayList<Surface>()

    val initialized get() = X
    val glThread get() = Z
    val inputTextureName get() = x

    open fun init(dynamicRange: Any?) {
        X.set(true)
        Z = Thread.currentThread()
        x = 1
    }

    fun q(texture: Int) {
        programTexture = texture
    }

    fun registerOutputSurface(surface: Surface) {
        outputSurfaces += surface
    }
}

open class c_2(@JvmField val x: d_2, val executor: Executor) : SurfaceTexture.OnFrameAvailableListener {
    open val renderer: d_2 get() = x
    val outputSurfaces = HashMap<EffectOutput, Surface>()
    var inputSurfaceCount = 0
    val glHandler = Handler(Looper.getMainLooper())
    var framesAvailable = 0

    /** Runs [task] on the GL executor, or [onFailure] when the executor refuses it. */
    fun d(task: Runnable, onFailure: Runnable) {
        try {
            executor.execute(task)
        } catch (e: RejectedExecutionException) {
            onFailure.run()
        }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        framesAvailable++
    }
}
