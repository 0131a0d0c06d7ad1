package app.buffer

/** Values waiting, oldest first, until their receiver takes them. */
class PendingBuffer {
    @JvmField val pending = ArrayDeque<Any?>()
}
