package files

/** Gives the file a store keeps its data in. */
fun interface FileSupplier {
    operator fun invoke(): Any?
}
