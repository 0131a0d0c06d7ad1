package preferences

import androidx.datastore.preferences.core.MutablePreferences

/** R8's merged block; kind 1 is DataStore's edit: [transform] changes a mutable copy of the preferences, which is kept. */
class PreferencesEditLambda(private val transform: suspend (MutablePreferences) -> Unit, val kind: Int) : suspend (Preferences) -> Preferences {
    override suspend fun invoke(preferences: Preferences): Preferences = preferences.toMutablePreferences().also { transform(it) }
}
