// Stand-ins: Compose's SaveableStateHolder internals under R8 names (not public API): the holder (d_2: saved values
// x by key, registry y), an entry (i_2), and the registration's DisposableEffectResult (c_2), which unregisters the key.
package h1

import androidx.compose.runtime.DisposableEffectResult

class d_2(@JvmField val x: MutableMap<Any?, Any?>, @JvmField val y: Registry) {
    class Registry {
        val entries = LinkedHashMap<Any?, i_2>()

        fun b(key: Any?) = key in entries

        fun m(key: Any?, entry: i_2) {
            entries[key] = entry
        }
    }
}

class i_2

class c_2(private val holder: d_2, private val key: Any?, private val entry: i_2, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        holder.y.entries.remove(key)
    }
}
