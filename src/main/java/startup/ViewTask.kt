package startup

import android.view.View

/** Ends a view's fade-in (kind 3): the [view] is left fully opaque. */
class ViewTask(@JvmField val kind: Int, @JvmField val view: View) : Runnable {
    override fun run() {
        view.alpha = 1.0f
    }
}
