package app.filters

/** Tells whether a value passes. */
fun interface ValueFilter {
    fun accept(value: Any?): Boolean
}
