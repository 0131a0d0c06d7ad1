// Stand-ins: CameraX camera-pipe's backend, camera handles and callbacks (not served), as plain holders.
package camera

import android.hardware.camera2.CameraManager
import holders.CompositeHolder
import ids.ErrorCode
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

typealias CameraError = J.CameraError

/** The Camera2 backend: the cameras it opened and its controller's shutdown signal and request channel. */
class CameraBackend(val openedCameras: List<CameraHandle>, channel: Channel<Any?>) {
    val lock = Any()
    val controller = Controller(channel)

    class Controller(channel: Channel<Any?>) {
        val context = Context()
        val requests = Requests(channel)
    }

    class Context {
        val threads = Threads()
    }

    class Threads {
        val shutdownSignal = CompletableDeferred<Unit>()
    }

    class Requests(val channel: Channel<Any?>)
}

/** An opened camera that confirms its closing (awaitClosed) or not. */
fun CameraHandle(closes: Boolean): CameraHandle = object : CameraHandle {
    override fun control() = CameraHandle.Control { }

    override fun info() = androidx.lifecycle.MutableLiveData<Any?>()

    override suspend fun awaitClosed() = closes
}

/** The request to close every camera; [completion] completes once it is carried out. */
class CloseAllRequest {
    val completion = CompletableDeferred<Unit>()
}

/** Told of a camera's states, by camera id. */
fun interface CameraStateListener {
    fun onState(cameraId: String, state: Any?)
}

/** Told when opening a camera failed. */
fun interface CameraOpenCallback {
    fun onError(camera: Any?, event: CameraErrorEvent)
}

/** An open failure: its [error] kind, [code], [cause] and the attempt it came on. */
data class CameraErrorEvent(val error: CameraError, val code: ErrorCode, val cause: Throwable, val attempt: Int)

/** Works one item of the pruning queue: the item joins the holder's processed ones. */
class ProcessItemLambdas(private val holder: CompositeHolder, private val item: Any?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = holder.processed.add(item)
}

typealias CameraAvailabilityCallback = CameraManager.AvailabilityCallback
typealias AvailabilityCallback = CameraManager.AvailabilityCallback

/** The camera-pipe's listener of camera availability, through its [cameraManager]. */
class CameraListener(val cameraManager: CameraManager)

/** The camera metadata's reading (camera.CameraCharacteristicsWrapper), handed on to characteristics'. */
typealias CameraCharacteristicsWrapper = characteristics.CharacteristicsInfoSource

/** A camera event fed to a reducer. */
data class CameraEvent(val cameraId: String, val state: Any?)

