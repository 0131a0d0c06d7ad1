// Stand-in: a closeable resource of an unknown library under R8's name; closing marks it closed.
package O

open class b : AutoCloseable {
    @JvmField var closed = false

    override fun close() {
        closed = true
    }
}
