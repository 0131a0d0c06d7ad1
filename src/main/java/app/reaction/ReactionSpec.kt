package app.reaction

/** R8's merged lambda without arguments; kind 20 is a default callback of the message log, which does nothing. */
class ReactionSpec(@JvmField val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
