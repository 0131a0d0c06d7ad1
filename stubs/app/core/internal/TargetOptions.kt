// Stand-ins: CameraX's target option keys and an image's metadata (not served).
package app.core.internal

import app.camera.config.ConfigOption
import app.core.capture.CaptureInfo

object TargetOptions {
    @JvmField val OPTION_TARGET_CLASS = ConfigOption("camerax.core.target.class")
    @JvmField val OPTION_TARGET_NAME = ConfigOption("camerax.core.target.name")
}

class ImageMetadata(val info: CaptureInfo) {
    fun getTimestamp() = info.timestamp
}
