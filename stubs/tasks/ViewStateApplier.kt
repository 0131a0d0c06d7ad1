// Stand-in: fragment's internal SpecialEffectsController.Operation.State and its applyState (internal to
// androidx.fragment): an operation's final state put on a fragment's view in its container.
package tasks

import android.view.View
import android.view.ViewGroup

object ViewStateApplier {
    enum class State { REMOVED, VISIBLE, GONE, INVISIBLE }

    @JvmStatic
    fun apply(state: State, view: View, container: ViewGroup) {
        when (state) {
            State.REMOVED -> (view.parent as? ViewGroup)?.removeView(view)
            State.VISIBLE -> {
                if (view.parent == null) container.addView(view)
                view.visibility = View.VISIBLE
            }
            State.GONE -> view.visibility = View.GONE
            State.INVISIBLE -> view.visibility = View.INVISIBLE
        }
    }
}
