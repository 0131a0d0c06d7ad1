// Stand-in: Compose runtime's remember-event dispatcher (internal): values queued for release, values forgotten.
package tracking

class RememberTracker {
    val releases: MutableList<Any?> = mutableListOf()
    val forgotten = mutableListOf<Any?>()

    fun forget(value: Any?) {
        forgotten += value
    }
}
