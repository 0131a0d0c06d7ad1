// Stand-ins: camera-pipe's 3A region update and frame listeners (not served).
package app.camera.request

import android.hardware.camera2.params.MeteringRectangle
import app.camera.graph.GraphSession

object MeteringConfig {
    /** The region a missing list of 3A regions falls back to: none metered. */
    @JvmField val DEFAULT_REGION = MeteringRectangle(0, 0, 0, 0, 0)
}

fun GraphSession.updateRegions(cameras: List<*>, useCases: List<*>, outputIds: List<*>) =
    request("updateRegions", cameras, useCases, outputIds)

interface FrameStartedListener

interface FrameCapturedListener
