// R8's name for Kotlin's Charsets (a: UTF-8), handed on to it.
package Dg

object a_2 {
    @JvmField val a = Charsets.UTF_8
}
