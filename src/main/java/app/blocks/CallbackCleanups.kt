package app.blocks

import android.hardware.camera2.CameraManager
import app.camera.pipe.CameraAvailabilityMonitor

/**
 * R8's merged awaitClose cleanups: kinds 19 and 21 unregister the availability callback [second]
 * from the CameraManager [first], kind 20 from the manager of the monitor [first].
 */
class CallbackCleanups(private val kind: Int, private val first: Any, private val second: Any) : () -> Unit {
    override fun invoke() {
        val manager = if (kind == 20) (first as CameraAvailabilityMonitor).manager else first as CameraManager
        manager.unregisterAvailabilityCallback(second as CameraManager.AvailabilityCallback)
    }
}
