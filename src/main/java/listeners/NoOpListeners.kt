package listeners

/** The shared instance the no-op listeners read. */
object NoOpListeners {
    @JvmField val marker = Any()
}
