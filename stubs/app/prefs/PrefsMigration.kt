// Stand-in: DataStore's SharedPreferencesMigration, whose fields the served class keeps private: the preferences it makes, the [keys] to migrate (null: all of them), and the file [name] of [context].
package app.prefs

import android.content.Context
import android.content.SharedPreferences

class PrefsMigration(produceSharedPreferences: () -> SharedPreferences, keys: Set<String>?, val context: Context?, val name: String?) {
    val keys: MutableSet<String>? = keys?.toMutableSet()
    val prefs = lazy(produceSharedPreferences)
}
