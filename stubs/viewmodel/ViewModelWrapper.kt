// Stand-in: an unknown library's view-model holder that events are posted to (not served); it keeps them in order.
package viewmodel

import events.ViewModelEvent

class ViewModelWrapper {
    val events = ArrayList<ViewModelEvent>()

    fun dispatchEvent(event: ViewModelEvent) {
        events += event
    }
}
