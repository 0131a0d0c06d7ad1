// Stand-in: React Native's readable/writable maps and arrays and Arguments, over a plain ordered map and list.
package com.facebook.react.bridge

interface ReadableMap {
    fun hasKey(name: String): Boolean

    fun toHashMap(): HashMap<String, Any?>

    fun getString(name: String): String? = toHashMap()[name] as String?

    fun keySetIterator(): ReadableMapKeySetIterator = toHashMap().keys.iterator().let {
        object : ReadableMapKeySetIterator {
            override fun hasNextKey() = it.hasNext()
            override fun nextKey() = it.next()
        }
    }
}

interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean

    fun nextKey(): String
}

/** React Native's WritableArray, over a plain list. */
class WritableArray {
    @JvmField val values = ArrayList<Any?>()

    fun pushInt(value: Int) {
        values.add(value)
    }

    fun pushMap(value: WritableMap?) {
        values.add(value)
    }
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)

    fun putDouble(key: String, value: Double)

    fun putBoolean(key: String, value: Boolean)

    fun putArray(key: String, value: WritableArray?)
}

open class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)

    override fun toHashMap() = HashMap(values)

    override fun putString(key: String, value: String?) { values[key] = value }

    override fun putInt(key: String, value: Int) { values[key] = value }

    override fun putDouble(key: String, value: Double) { values[key] = value }

    override fun putBoolean(key: String, value: Boolean) { values[key] = value }

    override fun putArray(key: String, value: WritableArray?) { values[key] = value }

    override fun equals(other: Any?) = other is JavaOnlyMap && other.values == values

    override fun hashCode() = values.hashCode()

    override fun toString() = values.toString()
}

object Arguments {
    @JvmStatic
    fun createMap(): WritableMap = JavaOnlyMap()

    @JvmStatic
    fun createArray() = WritableArray()
}
