// Names for WorkManager's ConstraintsState.ConstraintsNotMet and the network-request controller's log tag (private in work-runtime).
package networkconstraint

import androidx.work.Logger

typealias ConstraintsNotMet = androidx.work.impl.constraints.ConstraintsState.ConstraintsNotMet

object NetworkConstraintTags {
    val TAG: String = Logger.tagWithPrefix("NetworkRequestConstraintController")
}
