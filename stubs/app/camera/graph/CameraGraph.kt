// Stand-ins: camera-pipe's CameraGraph and its Session (not served; the camera is a device). A session keeps what it is asked to do; a closed graph cancels acquiring one.
package app.camera.graph

import app.camera.request.FrameCapturedListener
import app.camera.request.FrameStartedListener
import app.request.TemplateType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

class CameraGraph {
    val sessions = mutableListOf<GraphSession>()
    @Volatile var closed = false

    fun acquireSession(): GraphSession {
        if (closed) throw CancellationException("CameraGraph is closed")
        return GraphSession().also { sessions += it }
    }

    fun acquire(): Deferred<GraphSession> =
        CompletableDeferred<GraphSession>().apply { if (closed) cancel() else complete(acquireSession()) }
}

class GraphSession : AutoCloseable {
    /** Each request: its name and the values it was given. */
    val requests = mutableListOf<List<Any?>>()
    var closed = false

    fun requestUpdate(
        cameras: List<*>, useCases: List<*>, outputs: List<*>, graphListener: Any?, onFrameCaptureStarted: FrameStartedListener,
        comboListener: Any?, onFrameCaptured: FrameCapturedListener, initialFlashMode: Any?, startTimeout: Long, endTimeout: Long,
    ) = request("requestUpdate", cameras, useCases, outputs, onFrameCaptureStarted, onFrameCaptured, startTimeout, endTimeout)

    fun applyTemplate(template: TemplateType) = request("applyTemplate", template)

    fun execute() = request("execute")

    fun request(vararg values: Any?): List<Any?> = values.toList().also { requests += it }

    override fun close() {
        closed = true
    }
}
