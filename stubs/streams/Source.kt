// Stand-in: an image pipeline's source handler, whose library is not served here.
package streams

class Source

interface SourceHandler {
    suspend fun handle(source: Source): Any
    fun cancel()
}
