package Da

/** R8's name of the SDK's event bus: [O] hands each event to the listeners. */
class i_2(val listeners: MutableList<(Any?) -> Unit> = java.util.concurrent.CopyOnWriteArrayList()) {
    fun O(events: List<Any?>) = events.forEach { event -> listeners.forEach { it(event) } }
}
