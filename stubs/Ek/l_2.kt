// Stand-in: R8's helper that turns a listener left in an iterator into an error.
package Ek

object l_2 {
    @JvmStatic
    fun g(iterator: Iterator<*>): Throwable = ClassCastException(iterator.next().toString())
}
