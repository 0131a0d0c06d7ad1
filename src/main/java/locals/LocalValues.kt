package locals

/** A composition local: [default] is its value where no parent provides one. */
class LocalKey(val default: Any?)

/** A node that reads composition locals; [provided] holds the values its parents provide. */
interface LocalConsumer {
    val provided: Map<LocalKey, Any?>
}

/** Reads composition locals for nodes. */
object LocalValues {
    /** The value [node]'s parents provide for [key], or the key's default. */
    fun read(node: LocalConsumer, key: LocalKey): Any? =
        if (key in node.provided) node.provided[key] else key.default
}
