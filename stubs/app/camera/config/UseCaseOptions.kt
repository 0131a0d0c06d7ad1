// Stand-ins: CameraX's config options and a use case's option set (not served), as SessionConfig names them.
package app.camera.config

import android.util.Range

/**
 * Identity-compared; CameraX's Config.Option equals any option with equal id, value class and
 * token.
 */
class ConfigOption(val id: String)

class UseCaseConfig(private val options: Map<ConfigOption, Any?> = emptyMap()) {
    fun containsOption(option: ConfigOption) = option in options

    fun retrieveOption(option: ConfigOption, default: Any?) = if (option in options) options[option] else default
}

object UseCaseOptions {
    @JvmField val TARGET_FRAME_RATE = ConfigOption("targetFrameRate")
    @JvmField val STABILIZATION_MODE = ConfigOption("videoStabilizationMode")
    @JvmField val PREVIEW_STABILIZATION_MODE = ConfigOption("previewStabilizationMode")
    @JvmField val IS_DEFAULT_QUALITY = ConfigOption("isDefaultQuality")
}

object InputOptions {
    @JvmField val DYNAMIC_RANGE = ConfigOption("dynamicRange")
}

object ImageCaptureOptions {
    @JvmField val OUTPUT_FORMAT = ConfigOption("outputFormat")
}

object StreamSpecDefaults {
    @JvmField val FRAME_RATE_RANGE_UNSPECIFIED = Range(0, 0)
}
