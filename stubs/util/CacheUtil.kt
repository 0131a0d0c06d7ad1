// Stand-ins: Glide's LruCache (a size-bounded map dropping the least recently used entry) and its Util's
// hex tables (the shared SHA-256 character buffer and the hex digits), under the names the code gives them.
package util

class BoundedCache(private val maxSize: Long) {
    private val map = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?) = size > maxSize
    }

    fun get(key: Any?): Any? = map[key]

    fun put(key: Any?, value: Any?) {
        map[key] = value
    }
}

object HexUtil {
    @JvmField val sha256Chars = CharArray(64)
    @JvmField val hexChars = "0123456789abcdef".toCharArray()
}
