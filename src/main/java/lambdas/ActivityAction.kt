package lambdas

import android.app.Activity

/** R8's merged activity action; kind 7 leaves the [activity]. */
class ActivityAction(private val kind: Int, private val activity: Activity) : () -> Unit {
    override fun invoke() = activity.finish()
}
