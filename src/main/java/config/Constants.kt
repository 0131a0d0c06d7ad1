package config

/** Shared defaults of the analytics callbacks. */
object Constants {
    @JvmField val DEFAULT = Unit
}
