// Stand-in: R8's names for Kotlin's Sequence.drop and joinToString, handed on to the stdlib.
package sequencehelpers

object DomainUtils {
    @JvmStatic
    fun <T> dropFirst(sequence: Sequence<T>, count: Int): Sequence<T> = sequence.drop(count)

    @JvmStatic
    fun <T> joinWith(sequence: Sequence<T>, separator: CharSequence): String = sequence.joinToString(separator)
}
