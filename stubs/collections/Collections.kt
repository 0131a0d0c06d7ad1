// Names for androidx.collection maps: the empty IntObjectMap and a ScatterMap keyed by object, handed on to them.
package collections

import androidx.collection.MutableIntObjectMap
import androidx.collection.MutableScatterMap

object IntObjectTables {
    @JvmField val EMPTY = MutableIntObjectMap<Any?>(0)
}

class ObjectTable {
    private val map = MutableScatterMap<Any?, Any?>()

    operator fun get(key: Any?): Any? = map[key]

    fun put(key: Any?, value: Any?): Any? = map.put(key, value)
}
