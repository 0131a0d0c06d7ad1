package storage

/** A key-value store of typed values, such as the messaging SDK's per-user storage. */
interface Storage {
    fun <T> get(key: String, type: Class<T>): T?

    /** A null [value] removes the key. */
    fun set(key: String, value: Any?, type: Class<*>)

    /** [set] under the name the analytics and campaign stores use. */
    fun put(key: String, value: Any?, type: Class<*>) = set(key, value, type)
}
