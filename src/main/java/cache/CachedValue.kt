package cache

/** A value kept under its key. */
class CachedValue<K, V>(val key: K, val value: V)
