// Stand-in: R8's name for Kotlin's lazy(mode, initializer), handed on to the stdlib.
package T6

object b {
    @JvmStatic
    fun <T> y(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
