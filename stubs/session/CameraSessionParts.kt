// Stand-ins: camera-pipe's session, its controller, capture targets and request processor (not served); the session
// keeps the configuration and parameters it was last given.
package session

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex
import params.SessionParams
import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue

class CameraSession {
    var config: Map<*, *>? = null
    var parameters: Map<*, *>? = null

    class Controller(private val session: CameraSession) {
        fun applyConfig(config: Map<*, *>, params: SessionParams): Deferred<Any?> {
            session.config = config
            return CompletableDeferred(true)
        }

        fun applyParameters(target: CaptureTarget, parameters: Map<*, *>): Deferred<Any?> {
            session.parameters = parameters
            return CompletableDeferred(target)
        }
    }

    companion object {
        fun controllerOf(session: CameraSession) = Controller(session)
    }
}

class CaptureTarget

class RequestProcessor {
    val mutex = Mutex()
    val pending: Queue<Any?> = ConcurrentLinkedQueue()
}
