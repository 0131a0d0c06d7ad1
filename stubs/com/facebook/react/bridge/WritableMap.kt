// Stand-in: React Native's readable/writable maps and arrays and Arguments, over a plain ordered map
// and list.
package com.facebook.react.bridge

/**
 * Both JavaOnlyMap and JavaOnlyArray keep values in an insertion-ordered map or list, and share
 * typeOf and toInt, so a change there alters both.
 */
interface ReadableMap {
    fun hasKey(name: String): Boolean

    fun getType(name: String): ReadableType

    fun keySetIterator(): ReadableMapKeySetIterator

    fun getBoolean(name: String): Boolean

    fun getInt(name: String): Int

    fun getDouble(name: String): Double

    fun getString(name: String): String?

    fun getMap(name: String): ReadableMap

    fun getArray(name: String): ReadableArray

    fun toHashMap(): HashMap<String, Any?>
}

interface WritableMap : ReadableMap {
    fun putString(key: String, value: String?)

    fun putInt(key: String, value: Int)

    fun putDouble(key: String, value: Double)

    fun putBoolean(key: String, value: Boolean)

    fun putNull(key: String)

    fun putMap(key: String, value: ReadableMap?)

    fun putArray(key: String, value: ReadableArray?)
}

interface ReadableMapKeySetIterator {
    fun hasNextKey(): Boolean

    fun nextKey(): String
}

open class JavaOnlyMap : WritableMap {
    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String) = values.containsKey(name)

    override fun toHashMap() = HashMap(values)

    override fun putString(key: String, value: String?) { values[key] = value }

    override fun putInt(key: String, value: Int) { values[key] = value }

    override fun putDouble(key: String, value: Double) { values[key] = value }

    override fun putBoolean(key: String, value: Boolean) { values[key] = value }

    override fun putNull(key: String) { values[key] = null }

    override fun putMap(key: String, value: ReadableMap?) { values[key] = value }

    override fun putArray(key: String, value: ReadableArray?) { values[key] = value }

    override fun getType(name: String) = typeOf(values[name])

    override fun keySetIterator() = object : ReadableMapKeySetIterator {
        private val keys = values.keys.iterator()

        override fun hasNextKey() = keys.hasNext()

        override fun nextKey() = keys.next()
    }

    override fun getBoolean(name: String) = values[name] as Boolean

    // As on the bridge, a number is a double: getInt throws for one with a fraction.
    override fun getInt(name: String) = toInt(values[name])

    override fun getDouble(name: String) = (values[name] as Number).toDouble()

    override fun getString(name: String) = values[name] as String?

    override fun getMap(name: String) = values[name] as ReadableMap

    override fun getArray(name: String) = values[name] as ReadableArray

    override fun equals(other: Any?) = other is JavaOnlyMap && other.values == values

    override fun hashCode() = values.hashCode()

    override fun toString() = values.toString()
}

interface ReadableArray {
    fun size(): Int

    fun getType(index: Int): ReadableType

    fun getBoolean(index: Int): Boolean

    fun getInt(index: Int): Int

    fun getDouble(index: Int): Double

    fun getString(index: Int): String?

    fun getMap(index: Int): ReadableMap

    fun getArray(index: Int): ReadableArray

    fun toArrayList(): ArrayList<Any?>
}

interface WritableArray : ReadableArray {
    fun pushNull()

    fun pushBoolean(value: Boolean)

    fun pushInt(value: Int)

    fun pushDouble(value: Double)

    fun pushString(value: String?)

    fun pushMap(value: ReadableMap?)

    fun pushArray(value: ReadableArray?)
}

open class JavaOnlyArray : WritableArray {
    private val values = ArrayList<Any?>()

    override fun size() = values.size

    override fun getType(index: Int) = typeOf(values[index])

    override fun getBoolean(index: Int) = values[index] as Boolean

    /**
     * React Native's JavaOnlyArray truncates with intValue(); this stub throws for a fraction, so
     * 2.5 fails and 2.0 gives 2.
     */
    override fun getInt(index: Int) = toInt(values[index])

    override fun getDouble(index: Int) = (values[index] as Number).toDouble()

    override fun getString(index: Int) = values[index] as String?

    override fun getMap(index: Int) = values[index] as ReadableMap

    override fun getArray(index: Int) = values[index] as ReadableArray

    override fun toArrayList() = ArrayList(values)

    override fun pushNull() { values.add(null) }

    override fun pushBoolean(value: Boolean) { values.add(value) }

    override fun pushInt(value: Int) { values.add(value) }

    override fun pushDouble(value: Double) { values.add(value) }

    override fun pushString(value: String?) { values.add(value) }

    override fun pushMap(value: ReadableMap?) { values.add(value) }

    override fun pushArray(value: ReadableArray?) { values.add(value) }

    override fun equals(other: Any?) = other is JavaOnlyArray && other.values == values

    override fun hashCode() = values.hashCode()

    override fun toString() = values.toString()
}

/**
 * A value of no listed kind counts as Array here, where React Native's JavaOnlyMap throws
 * IllegalArgumentException.
 */
private fun typeOf(value: Any?): ReadableType = when (value) {
    null -> ReadableType.Null
    is Boolean -> ReadableType.Boolean
    is Number -> ReadableType.Number
    is String -> ReadableType.String
    is ReadableMap -> ReadableType.Map
    else -> ReadableType.Array
}

private fun toInt(value: Any?): Int {
    val number = value as Number
    val int = number.toInt()
    if (int.toDouble() != number.toDouble()) throw UnexpectedNativeTypeException("Not an int: $number")
    return int
}

class UnexpectedNativeTypeException(message: String) : RuntimeException(message)

object Arguments {
    /**
     * React Native gives native-backed WritableNativeMap and WritableNativeArray here; this stub
     * gives JavaOnlyMap and JavaOnlyArray.
     */
    @JvmStatic
    fun createMap(): WritableMap = JavaOnlyMap()

    @JvmStatic
    fun createArray(): WritableArray = JavaOnlyArray()
}
