package app.sorting

/** R8's merged two-argument lambda; kinds 11 to 13 are default callbacks of the message log, which do nothing. */
class SortSpec(@JvmField val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) = Unit
}
