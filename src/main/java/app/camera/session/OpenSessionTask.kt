/*
 * Acquires the graph session and submits one request update carrying camera, stream and output ids
 * plus frame-started and frame-captured listeners. The same timeout is used as both the start and
 * the end timeout. The session is closed when the update finishes, and cancellation returns the
 * shared fallback.
 */
package app.camera.session

import android.util.Log
import app.camera.graph.GraphSession
import app.camera.request.FrameCapturedListener
import app.camera.request.FrameStartedListener
import app.core.isLoggable
import java.util.concurrent.CancellationException

class OpenSessionTask(
        private val graphContext: CameraGraphSession,
        private val cameraIds: List<*>,
        private val streamIds: List<*>,
        private val outputIds: List<*>,
        private val onFrameCaptureStarted: FrameStartedListener,
        private val onFrameCaptured: FrameCapturedListener,
        private val timeout: Long
) {
    suspend fun run(): Any? {
        if (isLoggable(3, "")) { Log.d("", "") }
        try {
            // Graph and combo listeners and the initial flash mode are passed as null, so only the
            // two frame listeners are wired.
            return graphContext.sessionProvider.acquire().await().use { session: GraphSession ->
                session.requestUpdate(
                        cameras = cameraIds,
                        useCases = streamIds,
                        outputs = outputIds,
                        graphListener = null,
                        onFrameCaptureStarted = onFrameCaptureStarted,
                        comboListener = null,
                        onFrameCaptured = onFrameCaptured,
                        initialFlashMode = null,
                        startTimeout = timeout,
                        endTimeout = timeout
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is swallowed here, and the caller receives the fallback value.
            if (isLoggable(3, "")) { Log.d("", "", e) }
            return CameraGraphSession.fallback
        }
    }

}
