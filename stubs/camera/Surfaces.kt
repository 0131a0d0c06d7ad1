// Stand-ins: CameraX core's DeferrableSurface (ManagedSurface) and the registry of its users, a camera handle with
// its control and state, its capture requests, the surface pool cleaner and a state observer (CameraX is not served).
package camera

import androidx.lifecycle.LiveData
import future.Completion
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicInteger

class ManagedSurface(@JvmField val terminationFuture: Future<*>) {
    @JvmField val lock = Any()
    @JvmField var closed: Boolean? = false
    @JvmField var useCount = 0
    val counts = mutableListOf<String>()

    fun logCount(used: Int, total: Int, message: String) {
        counts += "$message[total_surfaces=$total, used_surfaces=$used]"
    }

    companion object {
        @JvmField val usedCount = AtomicInteger(0)
        @JvmField val totalCount = AtomicInteger(0)
    }
}

class SurfaceRegistry {
    @JvmField val lock = Any()
    @JvmField val activeUsers = mutableSetOf<SurfaceUser>()
    @JvmField var releaseCompleter: Completion? = null
    @JvmField var releaseFuture: Future<*>? = null
}

fun interface SurfaceUser {
    fun owner(): CameraHandle
}

interface CameraHandle {
    fun control(): Control

    fun info(): LiveData<*>

    /** Whether the camera confirmed its closing. */
    suspend fun awaitClosed(): Boolean = true

    fun interface Control {
        fun submit(request: CaptureRequest)
    }
}

class CaptureRequest

fun interface ResultTarget {
    fun deliver(result: Any?)
}

class PoolCleaner(@JvmField val pool: Pool) {
    class Pool {
        @JvmField val lock = Any()
        @JvmField val entries = HashMap<pipeline.PoolKey, Any?>()
    }
}

class StateValue(@JvmField val value: Any?)

fun interface ValueObserver {
    fun onValue(value: Any?)
}
