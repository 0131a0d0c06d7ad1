// Stand-ins: CameraX camera-pipe's camera graph host, its component and graph config (not served).
package app.camera.graph

import android.graphics.ImageFormat
import android.util.Size
import javax.inject.Provider

/** The camera's component: [devices] gives its CameraDevices. */
class CameraComponent(val devices: Provider<*>)

/** Hosts the camera graph; [isClosed] under [lock] once it was closed. */
class CameraGraphHost(val cameraComponent: CameraComponent) {
    val lock = Any()
    var isClosed = false
}

class OutputConfig(val size: Size, val format: Int, val dynamicRangeProfile: Long)

class StreamConfig(val outputs: List<OutputConfig>)

class GraphConfig(val streams: List<StreamConfig>, val sessionParameters: Map<*, Any?>)

object StreamFormats {
    /** The name of an image [format]. */
    fun describe(format: Int): String = when (format) {
        ImageFormat.JPEG -> "JPEG"
        ImageFormat.YUV_420_888 -> "YUV_420_888"
        ImageFormat.PRIVATE -> "PRIVATE"
        else -> "UNKNOWN($format)"
    }
}
