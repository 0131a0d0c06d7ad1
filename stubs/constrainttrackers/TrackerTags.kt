// Stand-in: WorkManager's ConstraintTracker log tag (private in work-runtime).
package constrainttrackers

import androidx.work.Logger

object TrackerTags {
    val TAG: String = Logger.tagWithPrefix("ConstraintTracker")
}
