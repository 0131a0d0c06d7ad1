// Stand-in: an unknown library's view-model event (not served), named.
package events

class ViewModelEvent(val name: String)
