package mode

/** Gives the current mode. */
fun interface ModeProvider {
    fun mode(): Enum<*>
}
