// Stand-ins: CameraX camera-pipe's camera presence monitor (not served): its tracker, camera-id flow source and session.
package presence

import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicBoolean

class PresenceMonitor(@JvmField val tracker: PresenceTracker, @JvmField val cameraIdSource: CameraIdSource, @JvmField val lazySession: Lazy<*>) {
    @JvmField val closed = AtomicBoolean(false)
}

class PresenceTracker {
    @JvmField val lock = Any()
    @JvmField var active = true
    @JvmField var current: Any? = null
    @JvmField var count = 0
    @JvmField val history = mutableListOf<Any?>()
}

class CameraIdSource {
    @JvmField val collecting = AtomicBoolean(false)
    @JvmField var collectionJob: Job? = null
}
