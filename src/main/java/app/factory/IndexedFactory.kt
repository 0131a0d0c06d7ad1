package app.factory

/** R8's merged default factory of the app; kind 1 gives no value (no background text executor). */
class IndexedFactory(@JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = null
}
