// Stand-ins: Coil 3's exception-catching source and its EXIF stream wrapper (Coil 3 is not served).
package sources

import okio.Buffer
import okio.ForwardingSource
import okio.Source
import java.io.FilterInputStream
import java.io.InputStream

/** Keeps the [exception] a read throws, so a decoder that swallows it can rethrow it. */
class CatchingSource(delegate: Source, @Suppress("UNUSED_PARAMETER") tag: Int) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        exception = e
        throw e
    }
}

/** Says every byte is available, so ExifInterface reads the stream without marking it. */
class ShieldedInputStream(delegate: InputStream, @Suppress("UNUSED_PARAMETER") tag: Int) : FilterInputStream(delegate) {
    override fun available() = Int.MAX_VALUE
}
