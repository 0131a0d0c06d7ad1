// Stand-in: R8's name for Kotlin's mapOf(vararg pairs), handed on to the stdlib.
package collectionhelpers

object MapHelper {
    @JvmStatic
    fun <K, V> toMap(pairs: Array<out Pair<K, V>>): Map<K, V> = mapOf(*pairs)
}
