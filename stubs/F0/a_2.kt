// Stand-in: R8's name for foundation's internal precondition helper; `a` throws IllegalArgumentException.
package F0

object a_2 {
    @JvmStatic fun a(message: String): Nothing = throw IllegalArgumentException(message)
}
