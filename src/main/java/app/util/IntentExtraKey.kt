package app.util

import android.content.Intent
import kotlin.reflect.KProperty

/** An intent extra under [key], as a property of the intent. */
class IntentExtraKey<T>(val key: String) {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    operator fun getValue(thisRef: Intent, property: KProperty<*>): T = thisRef.extras?.get(key) as T

    operator fun setValue(thisRef: Intent, property: KProperty<*>, value: T) {
        when (value) {
            is Boolean -> thisRef.putExtra(key, value)
            else -> thisRef.putExtra(key, value as String?)
        }
    }
}
