/*
 * Acquires the graph session and applies region updates for cameras, use cases and output ids
 * inside a scoped block. It returns the result of the update. If the acquire or the update is
 * cancelled, the shared fallback value is returned instead.
 */
package app.camera.session

import android.util.Log
import app.camera.graph.GraphSession
import app.camera.request.MeteringConfig
import app.camera.request.updateRegions
import app.core.isLoggable
import java.util.concurrent.CancellationException

class CreateSessionTask(
    private val graphContext: CameraGraphSession,
    private val cameras: List<*>?,
    private val useCases: List<*>?,
    private val outputIds: List<*>?
) {

    suspend fun run(): Any? {
        if (isLoggable(3, "")) { Log.d("", "") }
        try {
            // `use` releases the session when the block ends, whether the update returns or
            // throws.
            return graphContext.sessionProvider.acquire().await().use { session: GraphSession ->
                // Missing lists fall back to a single default entry.
                session.updateRegions(
                    cameras = cameras ?: listOf(MeteringConfig.DEFAULT_REGION),
                    useCases = useCases ?: listOf(MeteringConfig.DEFAULT_REGION),
                    outputIds = outputIds ?: listOf(MeteringConfig.DEFAULT_REGION)
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is caught and not rethrown, so callers get the fallback and no
            // exception.
            if (isLoggable(3, "")) { Log.d("", "", e) }
            return CameraGraphSession.fallback
        }
    }

}
