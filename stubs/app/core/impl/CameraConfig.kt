// Stand-ins: CameraX's use-case config pieces (not served): a mutable option set and its read-only copy, the
// option keys, the capture type, a use case config builder, the ImageReaderProxy interface and a capture's tags.
package app.core.impl

import android.view.Surface
import app.camera.config.ConfigOption
import app.core.CameraImage
import java.util.concurrent.Executor

/** Options as a caller sees them. */
interface MutableOptions {
    fun retrieve(option: ConfigOption, default: Any?): Any?
}

class MutableOptionSet private constructor() : MutableOptions {
    val options = LinkedHashMap<ConfigOption, Any?>()

    override fun retrieve(option: ConfigOption, default: Any?) = if (option in options) options[option] else default

    fun insert(option: ConfigOption, value: Any?) {
        options[option] = value
    }

    companion object {
        @JvmStatic fun create() = MutableOptionSet()
    }
}

/** A read-only copy of an option set. */
class OptionSet private constructor(val options: Map<ConfigOption, Any?>) {
    companion object {
        @JvmStatic fun from(set: MutableOptionSet) = OptionSet(LinkedHashMap(set.options))
    }
}

open class UseCaseOptions(val config: OptionSet) {
    companion object {
        @JvmField val OPTION_CAPTURE_TYPE = ConfigOption("camerax.core.useCase.captureType")
    }
}

class PreviewOptions(config: OptionSet) : UseCaseOptions(config)

object OutputOptions {
    @JvmField val OPTION_OUTPUT_MODE = ConfigOption("camerax.core.imageOutput.outputMode")
}

enum class CaptureType { PREVIEW, IMAGE_CAPTURE, VIDEO_CAPTURE }

/** Builds a use case's config. */
interface OptionsBuilder {
    fun getConfig(): MutableOptions
    fun getUseCaseOptions(): UseCaseOptions
    fun getSelf(): Any
}

fun interface ImageAvailableListener {
    fun onImageAvailable(feed: ImageFeed)
}

/** CameraX's ImageReaderProxy. */
interface ImageFeed {
    fun acquireImage(): CameraImage?
    fun getLatestImage(): CameraImage?
    fun close()
    fun getBufferCount(): Int
    fun getPriority(): Int
    fun clearImageListener()
    fun getHeight(): Int
    fun getWidth(): Int
    fun getSurface(): Surface?
    fun setImageListener(listener: ImageAvailableListener, executor: Executor)
}

class TagSet private constructor(val tags: Map<String, Any?>) {
    companion object {
        @JvmField val EMPTY = TagSet(emptyMap())
    }
}
