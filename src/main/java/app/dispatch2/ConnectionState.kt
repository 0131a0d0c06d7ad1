/*
 * Holds one connection's shared flags, timestamps, a reference counter and a lock object. The
 * volatile flags can be read without taking the lock, while the two methods change `lastPause` and
 * `dirty` only while holding `lock`.
 */
package app.dispatch2

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

class ConnectionState {
    val lock = Object()
    val refCount = AtomicInteger(0)

    val initialized = AtomicBoolean(false)
    @Volatile var enabled: Boolean? = null
    @Volatile var connected: Boolean = false
    @Volatile var paused: Boolean = false
    @Volatile var active: Boolean = false
    @Volatile var closed: Boolean = false
    @Volatile var lastSendTime: Long = 0
    @Volatile var lastSegmentStartTime: Long = 0

    var lastPauseTime: Long = 0
    var lastPause: RequestOptionsBuilder? = null

    var lastSpecifiedAutoArg: Boolean = false
    var dirty: Boolean = false

    fun clearListener(handle: ListenerHandle?) {
        synchronized(lock) {
            // The stored pause is dropped only when it belongs to the given handle, so a pause set
            // for a different handle survives.
            if (lastPause?.handle == handle) {
                lastPause = null
            }
        }
    }

    fun clearDirty() {
        synchronized(lock) { dirty = false }
    }
}
