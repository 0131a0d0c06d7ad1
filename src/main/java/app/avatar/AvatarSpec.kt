package app.avatar

/** R8's merged two-argument lambda; kind 5 is a default callback of the message log, which does nothing. */
class AvatarSpec(@JvmField val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) = Unit
}
