// Stand-in: a Compose composition local's default provider (internal), read only for its initialisation.
package ui

object LocalDefaults {
    val provider: Any? = null
}
