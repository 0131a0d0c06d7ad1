// Stand-ins: CameraX camera-pipe's camera devices and their session-configuration checker (not served).
package app.camera.devices

import app.camera.graph.GraphConfig

/** Whether a config is supported: [status] 1 supported, 2 unsupported, else unknown. */
class ConfigSupport(val status: Int)

/** The camera device's check of a session configuration. */
fun interface ConfigChecker {
    fun isSupported(config: GraphConfig): ConfigSupport
}

class CameraDevices(val configChecker: ConfigChecker?)
