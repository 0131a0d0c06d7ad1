// Stand-in: Compose text's LruCache under its R8 name (internal API): get (h), put (l), remove (m).
package O4

class u0_2 {
    private val map = LinkedHashMap<Any?, Any?>()

    fun h(key: Any?): Any? = map[key]

    fun l(key: Any?, value: Any?): Any? = map.put(key, value)

    fun m(key: Any?): Any? = map.remove(key)
}
