// Stand-in: the modifier-local key of Compose's focus properties (internal).
package defaults

object FocusDefaults {
    val key = Any()
}
