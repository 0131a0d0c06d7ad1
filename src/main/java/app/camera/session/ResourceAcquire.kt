package app.camera.session

import android.util.Log
import app.logging.Logger
import app.request.TemplateType
import java.util.concurrent.CancellationException

/**
 * Acquires a graph session, applies [templateType] as its template type and closes
 * the session again; on cancellation the fallback result of
 * [CameraGraphSession] is returned instead.
 */
internal class ResourceAcquire(
    private val owner: CameraGraphSession,
    private val templateType: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        if (Logger.isLoggable(3, "")) Log.d("", "")
        return try {
            val graphContext = owner.graphContext
            graphContext.graph().acquireSession().use { session ->
                session.applyTemplate(TemplateType(templateType))
            }
        } catch (error: CancellationException) {
            if (Logger.isLoggable(3, "")) Log.d("", "", error)
            CameraGraphSession.fallback
        }
    }
}
