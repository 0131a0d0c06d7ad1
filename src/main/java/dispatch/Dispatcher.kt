package dispatch

import java.util.concurrent.CopyOnWriteArrayList

/** Hands each event of a session to every listener, in the order they were added. */
class Dispatcher : IndexedEmitter<Any?> {
    val listeners = CopyOnWriteArrayList<(Any?) -> Unit>()

    override fun emit(value: Any?) {
        for (listener in listeners) listener(value)
    }

    /** Hands an SDK event to the listeners. */
    fun dispatchEvent(event: Any?) = emit(event)

    /** Hands [events] to the listeners, one after the other. */
    fun dispatch(events: List<*>) = events.forEach(::emit)
}
