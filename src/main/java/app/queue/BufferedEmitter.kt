package app.queue

/** An emitter that queues what it is given, oldest first, until it is collected. */
class BufferedEmitter {
    @JvmField val pending = ArrayDeque<Any?>()
}
