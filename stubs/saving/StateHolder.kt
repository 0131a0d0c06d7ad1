// Stand-ins: Compose's internal SaveableHolder of rememberSaveable, and the public SaveableStateRegistry and Saver under the names StateUpdateTask gives them.
package saving

import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

typealias StateRegistry = SaveableStateRegistry

typealias StateSaver = Saver<Any?, Any>

/** Keeps [value] registered in [registry] under [key]; the registry saves it through [saver]. */
class StateHolder(var saver: StateSaver, var registry: StateRegistry?, var key: String, var value: Any?, var inputs: Array<Any?>) {
    var entry: SaveableStateRegistry.Entry? = null

    fun register() {
        entry = registry?.registerProvider(key) { with(saver) { SaverScope { registry?.canBeSaved(it) ?: true }.save(value) } }
    }
}
