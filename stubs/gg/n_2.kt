// Stand-in: R8's name for Kotlin's collection functions (lastOrNull as `v0`, dropLast(1) as `i0`), handed on to the stdlib.
package gg

object n_2 {
    @JvmStatic fun <T> v0(list: List<T>): T? = list.lastOrNull()

    @JvmStatic fun <T> i0(list: List<T>): List<T> = list.dropLast(1)
}
