// R8-merged names of Okio's buffer() and BufferedSource.inputStream(), handed on to them.
package streams

import okio.BufferedSource
import okio.Source
import okio.buffer
import java.io.FilterInputStream

object Streams {
    @JvmStatic fun buffer(source: Source): BufferedSource = source.buffer()
}

class SourceInputStream(source: BufferedSource, @Suppress("UNUSED_PARAMETER") tag: Int) : FilterInputStream(source.inputStream())
