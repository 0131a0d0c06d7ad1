// Stand-in: Firebase's SharedPreferencesQueue (Firebase is not served): its preferences, key, separator and queue.
package prefs

import android.content.SharedPreferences

class PersistedQueue(@JvmField val preferences: SharedPreferences, @JvmField val queueKey: String, @JvmField val separator: String) {
    @JvmField val queue = java.util.ArrayDeque<String>()
}
