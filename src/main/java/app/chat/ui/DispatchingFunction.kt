package app.chat.ui

/** R8's merged render function; kind 22 gives the conversations list its new state [first] to show. */
class DispatchingFunction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    override fun invoke(current: Any?): Any? = first
}
