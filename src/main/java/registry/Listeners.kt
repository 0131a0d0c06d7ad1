package registry

/** Told of each event sent to the registry it is in. */
fun interface Listener {
    fun onEvent(event: Any?)
}

/** The listeners an event is fanned out to. */
class ListenerRegistry {
    @JvmField val registry: MutableSet<Listener> = java.util.concurrent.CopyOnWriteArraySet()
}
