// R8's names for Kotlin's mapOf(pair) and mapOf(vararg pairs), handed on to the stdlib.
package util

object MapUtils {
    fun <K, V> mapOfEntry(entry: Pair<K, V>) = mapOf(entry)

    fun <K, V> mapOfEntries(entries: Array<Pair<K, V>?>) = mapOf(*entries.requireNoNulls())
}
