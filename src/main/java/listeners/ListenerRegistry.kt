package listeners

/** The listeners of stream events: for each event id, the callbacks by their key. */
class ListenerRegistry {
    val listeners = HashMap<Any?, MutableMap<Any?, (Any?) -> Any?>>()
}
