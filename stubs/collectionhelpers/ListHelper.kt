// Stand-in: R8's names for Kotlin's list helpers (asSequence, last, dropLast), handed on to the stdlib.
package collectionhelpers

object ListHelper {
    @JvmStatic
    fun <T> toSequence(list: Iterable<T>): Sequence<T> = list.asSequence()

    @JvmStatic
    fun <T> lastItem(list: List<T>): T = list.last()

    @JvmStatic
    fun <T> withoutLast(list: List<T>): List<T> = list.dropLast(1)
}
