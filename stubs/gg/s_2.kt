// Stand-in: R8's name for Kotlin's EmptyList (its instance as `x`), handed on to emptyList().
package gg

object s_2 {
    @JvmField val x: List<Nothing> = emptyList()
}
