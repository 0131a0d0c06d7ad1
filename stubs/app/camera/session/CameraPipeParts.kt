// Stand-ins: CameraX camera-pipe integration parts that CameraControls takes, ValueProducer#22 gives, the session tasks and the camera availability blocks use (not served); material3's tooltip show block.
package app.camera.session

import android.os.Handler
import android.os.Looper
import app.camera.usecase.SessionHandle
import app.options.ConfigTags
import java.util.concurrent.Executor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class FlashControl

class TorchControl

class VideoUsageControl

/** The camera's threads: here callbacks run on the calling thread, or on the main looper. */
class Threads {
    val callbackExecutor = Executor { it.run() }
    val lazyExecutor = lazyOf(callbackExecutor)

    fun backgroundHandler() = Handler(Looper.getMainLooper())
}

class RequestListener

class CameraProperties

class ControlState

/** The use-case camera's state. */
class CameraSessionState

interface ErrorListener {
    fun onError(code: Int)
}

/**
 * The use-case camera's request control over [graphContext]'s graph: the configs it keeps per type,
 * and what it submitted.
 */
class CameraGraphSession(val graphContext: SessionHandle) {
    val sessionProvider get() = graphContext.graph()
    val configs = mutableMapOf<SessionConfigType, InterfaceResolveExtension>()
    val submitted = mutableListOf<InterfaceResolveExtension>()

    fun updateConfig(type: SessionConfigType, params: Map<Any?, Any?>, tags: ConfigTags): Any? {
        configs.getOrPut(type) { InterfaceResolveExtension(OptionsBuilder(0), mutableMapOf()) }.builder.values.putAll(params)
        return submit(merge(configs), tags)
    }

    fun submit(merged: InterfaceResolveExtension, tags: ConfigTags?): Any? = merged.also(submitted::add)

    companion object {
        /** What a task gives when no session could be acquired: nothing submitted. */
        @JvmField val fallback: Deferred<Boolean> = CompletableDeferred(false)

        fun merge(configs: Map<SessionConfigType, InterfaceResolveExtension>) = InterfaceResolveExtension(
            OptionsBuilder(0).apply { configs.values.forEach { values.putAll(it.builder.values) } },
            configs.values.fold(mutableMapOf()) { tags, config -> tags.apply { putAll(config.tags) } },
        )
    }
}

enum class SessionConfigType { DEFAULT, CAMERA2_CAMERA_CONTROL }

/** A camera config: its options' values. */
class CameraOptions(val values: Map<Any?, Any?>)

class OptionsBuilder(kind: Int) {
    val values = mutableMapOf<Any?, Any?>()

    fun mergeFrom(options: CameraOptions) = values.putAll(options.values)
}

/** One type's config: its options and tags. */
data class InterfaceResolveExtension(val builder: OptionsBuilder, val tags: MutableMap<Any?, Any?>)

/** The show block of material3's tooltip state, which SessionTask kind 2 runs under a timeout. */
typealias PopupTarget = suspend () -> Unit

/** Holds a camera session once one is made (ServiceFactory#17). */
class SessionHolder {
    var session: Any? = null
}
