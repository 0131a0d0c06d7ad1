package prefs

import android.content.Context
import persistence.CodecSerializer
import storage.Storage

/**
 * Makes the messaging SDK's key-value storages.
 */
object StorageFactory {
    /**
     * A storage kept in the shared preferences file [name]; values go through [serializer], keys are
     * written with [keyPrefix] in front.
     */
    fun create(name: String, context: Context, serializer: CodecSerializer, keyPrefix: String): Storage {
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return object : Storage {
            override fun <T> get(key: String, type: Class<T>): T? =
                preferences.getString(keyPrefix + key, null)?.let { serializer.decode(it, type) }

            override fun set(key: String, value: Any?, type: Class<*>) {
                val editor = preferences.edit()
                if (value == null) editor.remove(keyPrefix + key) else editor.putString(keyPrefix + key, serializer.encode(value, type))
                editor.apply()
            }
        }
    }
}
