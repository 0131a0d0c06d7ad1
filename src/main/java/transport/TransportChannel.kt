package transport

/** A channel that can be shut down. */
fun interface TransportChannel {
    fun shutdown()
}
