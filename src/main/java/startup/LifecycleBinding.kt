/*
 * Pairs a lifecycle with a released flag that is volatile, so writes are visible across threads.
 */
package startup

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle

/** Observes a [lifecycle] until [released]. */
class LifecycleBinding : DefaultLifecycleObserver {
    @Volatile var released = false
    var lifecycle: Lifecycle? = null
}
