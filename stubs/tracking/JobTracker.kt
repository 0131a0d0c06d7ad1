// Stand-in: the state that tracks a scoped job: whether it is disposed or active, with listeners told of changes.
package tracking

class JobTracker {
    @JvmField var disposed = false
    @JvmField var active = true
    val listeners = mutableListOf<() -> Unit>()

    fun notifyStateChanged() = listeners.forEach { it() }
}
