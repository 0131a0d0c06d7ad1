// R8's name for Dagger's DoubleCheck.provider: the delegate runs once and its value is kept; handed on to Kotlin's lazy.
package rf

object a_2 {
    @JvmStatic
    fun <T> a(delegate: b<T>): b<T> {
        val value = lazy { delegate.get() }
        return object : b<T> {
            override fun get() = value.value
        }
    }
}
