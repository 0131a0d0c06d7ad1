// Stand-ins: CameraX camera-pipe parts that ReducerLambda tags 10, 11 and 20 and SuspendTask kind 1 use (not served).
package app.camera

import android.hardware.camera2.CaptureResult
import app.events.EventSink
import kotlinx.coroutines.CompletableDeferred

/** The camera controller: [events] hands its camera events on to a sink, [session] takes capture configs. */
class CameraController private constructor(sink: EventSink?, session: ConfigSession?) {
    constructor(sink: EventSink) : this(sink, null)
    constructor(session: ConfigSession) : this(null, session)

    @JvmField val events = Events(sink)
    @JvmField val state = State()
    val session: ConfigSession = session ?: ConfigSession { throw IllegalStateException("No capture session") }

    class Events(@JvmField val sink: Any?)

    /** The controller's state; [awaitState] returns once [ready] completes. */
    class State {
        val ready = CompletableDeferred<Unit>()

        suspend fun awaitState() = ready.await()
    }
}

/** The camera that a controller now uses. */
class ActiveCamera

/** The event that the active camera changed to [camera]. */
data class ActiveCameraChanged(val camera: ActiveCamera)

/** A camera capture session; [closedSignal] completes once it is closed. */
class CameraSessionHandle {
    @JvmField val closedSignal = CompletableDeferred<Unit>()
}

/** A captured frame's result metadata. */
class FrameMetadata(private val values: Map<CaptureResult.Key<*>, Any?>) {
    fun get(key: CaptureResult.Key<*>): Any? = values[key]
}
