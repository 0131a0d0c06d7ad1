package app.functions

/** R8's merged one-argument function; kind 22 is DataStore's default migrations (none). */
class IndexedFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = emptyList<Any?>()
}
