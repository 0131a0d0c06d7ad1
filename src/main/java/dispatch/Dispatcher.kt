package dispatch

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands each event of a session to every listener, in the order they were added. Made with a [kind],
 * it is R8's merged holder of a [target]: kind 16 keeps a form sheet's presenter (a c_2 of the
 * dialog and its dimming view) for SessionConfig and the dim's animator.
 */
class Dispatcher(@JvmField val kind: Int = 0, @JvmField val target: Any? = null) : IndexedEmitter<Any?> {
    val listeners = CopyOnWriteArrayList<(Any?) -> Unit>()

    override fun emit(value: Any?) {
        for (listener in listeners) listener(value)
    }

    /** Hands an SDK event to the listeners. */
    fun dispatchEvent(event: Any?) = emit(event)

    /** Hands [events] to the listeners, one after the other. */
    fun dispatch(events: List<*>) = events.forEach(::emit)

    /** Hands one SDK [event] to the listeners. */
    fun dispatch(event: app.lorlavex.store.SdkBase) = emit(event)
}
