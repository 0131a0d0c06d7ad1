/*
 * Holds a set of camera dependencies. On construction it wraps a properties provider and an
 * initializer bound to this instance in lazy values, then creates a control state. Reported error
 * codes are ignored.
 */
package app.camera.session

import app.camera.config.CameraExtras
import app.camera.config.CameraPropertiesProvider
import app.camera.usecase.SessionHandle
import app.core.lazyOf
import app.dispatch.ConfigAdapter
import app.dispatch.ValueProducer as ControlsInitializer
import javax.inject.Provider

class CameraControls(
    configAdapter: ConfigAdapter,
    flashControl: FlashControl,
    torchControl: TorchControl,
    videoUsageControl: VideoUsageControl,
    threads: Threads,
    requestListener: RequestListener,
    thread: CameraExtras?,
    cameraProperties: CameraProperties,
    val useCaseCameraStateProvider: Provider<*>,
    useCaseGraphContext: SessionHandle
) : ErrorListener {

    init {
        lazyOf(CameraPropertiesProvider(cameraProperties, 1))
        lazyOf(ControlsInitializer(22, this))
        ControlState()
    }

    /**
     * Any error code is accepted, and nothing changes.
     */
    override fun onError(code: Int) {}

}
