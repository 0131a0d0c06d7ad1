// Stand-ins: CameraX's SurfaceOutput.Event (OutputEvent) and the humanised name of its SurfaceRequest (FrameConfig,
// P.C0_2) in DispatchRunnable (CameraX is not served).
package camera

import effects.EffectOutput

class OutputEvent(val output: EffectOutput)

typealias FrameConfig = P.C0_2
