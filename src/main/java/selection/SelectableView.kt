package selection

import connection.ViewAction

/** A selectable item: its [callback], whether it [isSelected], and the actions it sent up. */
class SelectableView(val callback: Callback) {
    class Callback(val onSelect: ((Any?, Any?) -> Unit)?, val data: Pair<Any?, Any?>)

    var isSelected = false
    val actions = ArrayList<ViewAction>()

    fun dispatch(action: ViewAction) {
        actions += action
    }
}
