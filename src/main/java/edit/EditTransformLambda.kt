package edit

import androidx.datastore.preferences.core.MutablePreferences

/** Runs an edit's [block] (a Java caller's Function1) on the preferences being edited. */
class EditTransformLambda(private val block: Function1<*, *>) : suspend (MutablePreferences) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(preferences: MutablePreferences) {
        (block as (MutablePreferences) -> Any?)(preferences)
    }
}
