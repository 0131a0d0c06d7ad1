package dispatch

/** Hands values of type [T] on to whoever listens. */
fun interface IndexedEmitter<T> {
    fun emit(value: T)
}
