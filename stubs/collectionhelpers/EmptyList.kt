// Stand-in: R8's name for Kotlin's internal EmptyList object.
package collectionhelpers

object EmptyList {
    @JvmField
    val INSTANCE: List<Nothing> = emptyList()
}
