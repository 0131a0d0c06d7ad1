package cleanup

import detach.Detachable

/** Lets go of what a [Detachable] holds when it leaves the screen. */
object Cleaner {
    fun detachListeners(target: Detachable) = target.listeners.clear()

    fun clearCallbacks(target: Detachable) = target.callbacks.clear()

    fun releaseResources(target: Detachable) {
        target.released = true
    }
}
