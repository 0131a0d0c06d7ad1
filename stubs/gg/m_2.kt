// Stand-in: R8's name for Kotlin's setOf(vararg), handed on to the stdlib.
package gg

object m_2 {
    @JvmStatic
    fun <T> v0(vararg elements: T): Set<T> = setOf(*elements)
}
