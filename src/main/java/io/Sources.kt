package io

import java.io.InputStream
import okio.BufferedSource
import okio.Source
import okio.buffer

/** Buffers a source so that it can be peeked at. */
object PeekableSources {
    fun wrap(source: Source): BufferedSource = source.buffer()
}

/** A buffered source read as an InputStream. */
class SourceStreamAdapter(source: BufferedSource, kind: Int) : InputStream() {
    private val stream = source.inputStream()

    override fun read() = stream.read()

    override fun read(b: ByteArray, off: Int, len: Int) = stream.read(b, off, len)

    override fun available() = stream.available()
}
