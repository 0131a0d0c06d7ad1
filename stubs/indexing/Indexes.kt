// Stand-in: an index source as CompositeHandler's (IndexSource, IntArray) constructor keeps it.
package indexing

interface IndexSource

object Indexes {
    @JvmStatic fun from(source: IndexSource): Any = source
}
