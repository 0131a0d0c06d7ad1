// Stand-ins: CameraX camera-pipe's camera availability monitors and its camera-id cache (not served).
package app.camera.pipe

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import app.camera.session.Threads
import javax.inject.Provider
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/** Camera [cameraId] became available, or unavailable. */
data class CameraAvailability(val cameraId: String, val available: Boolean)

@Suppress("UNCHECKED_CAST")
private fun ProducerScope<*>.offer(value: Any?) {
    (this as SendChannel<Any?>).trySend(value)
}

/** Sends each camera's [CameraAvailability] into [scope]. */
class AvailabilityListener(private val scope: ProducerScope<*>) : CameraManager.AvailabilityCallback() {
    override fun onCameraAvailable(cameraId: String) = scope.offer(CameraAvailability(cameraId, true))

    override fun onCameraUnavailable(cameraId: String) = scope.offer(CameraAvailability(cameraId, false))
}

/**
 * Made with a monitor, sends each camera's [CameraAvailability] into [scope]; made with a
 * [CameraIdSource], sends the camera ids read again on each change.
 */
class AvailabilityCallbacks private constructor(
    private val scope: ProducerScope<*>,
    private val source: CameraIdSource?,
) : CameraManager.AvailabilityCallback() {
    constructor(scope: ProducerScope<*>, monitor: CameraAvailabilityMonitor) : this(scope, null)

    constructor(source: CameraIdSource, scope: ProducerScope<*>) : this(scope, source)

    override fun onCameraAvailable(cameraId: String) = changed(cameraId, true)

    override fun onCameraUnavailable(cameraId: String) = changed(cameraId, false)

    private fun changed(cameraId: String, available: Boolean) {
        if (source == null) {
            scope.offer(CameraAvailability(cameraId, available))
        } else {
            source.readCameraIds()?.let { CameraIdSource.emitCameraIds(scope, it) }
        }
    }
}

class CameraAvailabilityMonitor(val manager: CameraManager, val threads: Threads)

/** The camera ids of [cameraManager] (a Provider of the CameraManager), kept in [cachedCameraIds] once read. */
class CameraIdSource(val cameraManager: Provider<*>, val cameraThreads: Threads) {
    val lock = Any()
    var cachedCameraIds: List<String>? = null

    /** Reads the camera ids and keeps them; null when the camera service fails. */
    fun readCameraIds(): List<String>? {
        val ids = try {
            (cameraManager.get() as CameraManager).cameraIdList.toList()
        } catch (e: CameraAccessException) {
            return null
        }
        synchronized(lock) { cachedCameraIds = ids }
        return ids
    }

    companion object {
        fun emitCameraIds(scope: ProducerScope<*>, ids: List<String>) = scope.offer(ids)
    }
}
