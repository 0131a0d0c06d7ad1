// Stand-in: R8's name of Kotlin's List.first(), handed on to the real one.
package collectionutil

object ListHelper {
    fun first(list: List<*>): Any? = list.first()
}
