// Stand-in: a registry helper under its R8 name: `a` records a launch under the request's key.
package G4

object c_2 {
    @JvmStatic fun a(registry: Any, key: Any?) {
        @Suppress("UNCHECKED_CAST")
        (registry as MutableList<Any?>) += key
    }
}
