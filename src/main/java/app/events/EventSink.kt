package app.events

/** Takes the events that a source emits. */
fun interface EventSink {
    fun emit(event: Any?)
}
