// Stand-in: React Native's readable/writable maps and Arguments, over a plain ordered map.
package com.facebook.react.bridge

interface ReadableMap {
    fun hasKey(name: String): Boolean

    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)

    fun putDouble(key: String, value: Double)

    fun putBoolean(key: String, value: Boolean)
}

open class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)

    override fun toHashMap() = HashMap(values)

    override fun putString(key: String, value: String?) { values[key] = value }

    override fun putInt(key: String, value: Int) { values[key] = value }

    override fun putDouble(key: String, value: Double) { values[key] = value }

    override fun putBoolean(key: String, value: Boolean) { values[key] = value }

    override fun equals(other: Any?) = other is JavaOnlyMap && other.values == values

    override fun hashCode() = values.hashCode()

    override fun toString() = values.toString()
}

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = JavaOnlyMap()
}
