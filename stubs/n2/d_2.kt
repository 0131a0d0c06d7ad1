// Stand-in: an unknown library's R8-named exception factory: `h` builds the exception for a value.
package n2

object d_2 {
    @JvmStatic
    fun h(value: Any?): Throwable = IllegalStateException(value.toString())
}
