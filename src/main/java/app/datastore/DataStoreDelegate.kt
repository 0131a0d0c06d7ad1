/*
 * Provides a Context's preferences DataStore through Kotlin property delegation. The instance is
 * built by DataStore's own preferencesDataStore delegate.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/** A Context's preferences DataStore named [name], made once on first read (DataStore's preferencesDataStore). */
class DataStoreDelegate(
    @JvmField val name: String,
    corruptionHandler: CorruptionHandler?,
    produceMigrations: Function1<*, *>,
    scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * The cast is unchecked, so a produceMigrations of another type fails only when DataStore
     * first calls it with the Context.
     */
    @Suppress("UNCHECKED_CAST")
    private val delegate = preferencesDataStore(name, corruptionHandler, produceMigrations as (Context) -> List<DataMigration<Preferences>>, scope)

    /**
     * Every read goes to the one preferencesDataStore delegate, which builds the store on the
     * first read and gives that same instance afterwards.
     */
    override fun getValue(thisRef: Context, property: KProperty<*>) = delegate.getValue(thisRef, property)
}
