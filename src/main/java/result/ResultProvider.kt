package result

/** Resolves to a lazily computed result. */
fun interface ResultProvider {
    fun resolve(): Lazy<Any?>
}
