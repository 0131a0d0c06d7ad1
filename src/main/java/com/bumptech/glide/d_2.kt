package com.bumptech.glide

/** R8's merged collection helpers of the app. */
object d_2 {
    /** A read-only list of the one [element]. */
    @JvmStatic
    fun <T> s(element: T): List<T> = listOf(element)

    /** A read-only list over [elements]. */
    @JvmStatic
    fun <T> t(elements: Array<out T>): List<T> = elements.asList()

    /** A new mutable map with the entries of [map]. */
    @JvmStatic
    fun <K, V> e(map: Map<K, V>): MutableMap<K, V> = LinkedHashMap(map)

    /** An empty map. */
    @JvmStatic
    fun <K, V> j(): Map<K, V> = emptyMap()

    /** [value] as a string ("null" for null). */
    @JvmStatic
    fun m(value: Any?): String = value.toString()
}
