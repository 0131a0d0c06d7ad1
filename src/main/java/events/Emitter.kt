package events

/** An event by [name]. */
class Event(@JvmField val name: String)

/** A signal by [name]. */
class Signal(@JvmField val name: String)

/** Hands each event or signal to its [listeners]. */
class Emitter(@JvmField val listeners: List<(Any) -> Unit>) {
    fun emit(event: Event) = listeners.forEach { it(event) }
    fun emit(signal: Signal) = listeners.forEach { it(signal) }
}
