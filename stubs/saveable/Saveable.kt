// Stand-ins: Compose's internal holders of a saveable value (its saver and value) and of a saved-state registry's
// writer (not public API).
package saveable

import android.os.Bundle

class SaveableValueHolder(@JvmField val saver: ValueSaver, @JvmField val value: Any?)

fun interface ValueSaver {
    fun save(holder: SaveableValueHolder, value: Any): Any?
}

class StateRegistryHolder(@JvmField val writer: StateWriter?)

fun interface StateWriter {
    fun write(bundle: Bundle)
}
