package util

/** Takes values handed to it. */
fun interface ValueSink {
    fun accept(value: Any?)
}
