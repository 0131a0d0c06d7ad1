package storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicBoolean

/** Preferences kept by [dataStore]; while an edit (BackgroundTaskLambda kind 21) runs, [isEditing] refuses another. */
class JavaDataStorage(val dataStore: DataStore<Preferences>) {
    val isEditing = AtomicBoolean(false)
}
