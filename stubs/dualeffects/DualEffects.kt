// The humanised names of CameraX's DualSurfaceProcessor and its input-surface listener in DispatchRunnable.
package dualeffects

import android.graphics.SurfaceTexture
import android.view.Surface
import effects.InputSurfaceCallback

typealias DualSurfaceEffectProcessor = g0.e_2

class DualInputSurfaceCallback(processor: g0.e_2, texture: SurfaceTexture, surface: Surface) :
    InputSurfaceCallback(processor, null, texture, surface)
