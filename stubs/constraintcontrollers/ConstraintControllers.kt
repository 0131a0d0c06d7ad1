// Stand-in: WorkManager's ConstraintTracker and BaseConstraintController with the fields their (inlined) listener
// registration reads, which are private in work-runtime; the tracker reads the system state through [systemState].
package constraintcontrollers

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

open class ConstraintTracker(private val systemState: () -> Any?) {
    val lock = Any()
    val listeners = LinkedHashSet<ConstraintListener<Any?>>()
    var currentState: Any? = null
    var tracking = false

    fun readSystemState() = systemState()

    fun startTracking() {
        tracking = true
    }

    fun stopTracking() {
        tracking = false
    }
}

/** Tracks a constraint with [tracker]: a state [isConstrained] finds is ConstraintsNotMet for [reason]. */
class ConstraintController(val tracker: ConstraintTracker, val reason: Int, val isConstrained: (Any?) -> Boolean)

/** Sends each state of [controller]'s constraint to [producer]. */
class ControllerListener(private val controller: ConstraintController, private val producer: ProducerScope<Any?>) : ConstraintListener<Any?> {
    override fun onConstraintChanged(newValue: Any?) {
        producer.trySend(if (controller.isConstrained(newValue)) ConstraintsState.ConstraintsNotMet(controller.reason) else ConstraintsState.ConstraintsMet)
    }
}

/** Removes [listener] from [controller]'s tracker, which stops tracking once it has none. */
class RemoveListenerLambda(val kind: Int, private val controller: ConstraintController, private val listener: ControllerListener) : () -> Unit {
    override fun invoke() {
        val tracker = controller.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) tracker.stopTracking()
        }
    }
}
