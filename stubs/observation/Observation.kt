// Stand-ins: Compose's SnapshotStateObserver internals (not public API): the observer with its scopes, each scope's
// invalidated set and its onChanged callback; drainChanges hands on the next queued change set.
package observation

import androidx.collection.MutableScatterSet
import androidx.compose.runtime.collection.mutableVectorOf

class StateObserverImpl {
    @JvmField val lock = Any()
    @JvmField var isProcessing = false
    @JvmField val pendingScopes = mutableVectorOf<ObservedScope>()
    @JvmField val pendingChanges = ArrayDeque<Set<Any>>()

    /** Marks the next queued changes invalid in every scope; false when none were queued. */
    fun drainChanges(): Boolean {
        val changes = pendingChanges.removeFirstOrNull() ?: return false
        pendingScopes.forEach { scope -> changes.forEach { scope.invalidated.add(it) } }
        return true
    }
}

class ObservedScope(@JvmField val onChanged: (Any?) -> Unit) {
    @JvmField val invalidated = MutableScatterSet<Any>()
}
