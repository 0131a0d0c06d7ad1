package app.miraren.core

import storage.Storage
import kotlin.reflect.KProperty

/**
 * R8's merged helper. Kind 7 is a property delegate kept in [storage] under [key] as [type]: each read
 * and write goes to the storage.
 */
class i_2(private val storage: Storage, private val key: String, private val type: Class<*>, val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T = storage.get(key, type) as T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        storage.set(key, value, type)
    }
}
