// Stand-in: R8's merged loader whose kind 23 holds the public suffix list. It reads the list that
// OkHttp ships (okhttp3/internal/publicsuffix/publicsuffixes.gz: the rules, then the exception rules,
// each a length and a sorted, newline-separated block).
package loaders

import okio.ByteString
import okio.GzipSource
import okio.buffer
import okio.source
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

class ResourceLoaderState(@JvmField val kind: Int) {
    @JvmField val resourceName: String = "okhttp3/internal/publicsuffix/publicsuffixes.gz"
    @JvmField val listRead = AtomicBoolean(false)
    @JvmField val readLatch = CountDownLatch(1)
    @JvmField var bytes: ByteString? = null
    @JvmField var exceptionBytes: ByteString? = null
    @JvmField var readFailure: IOException? = null

    @Throws(IOException::class)
    fun readList() {
        try {
            val stream = ResourceLoaderState::class.java.classLoader.getResourceAsStream(resourceName) ?: return
            GzipSource(stream.source()).buffer().use { source ->
                val rules = source.readByteString(source.readInt().toLong())
                val exceptions = source.readByteString(source.readInt().toLong())
                synchronized(this) {
                    bytes = rules
                    exceptionBytes = exceptions
                }
            }
        } finally {
            readLatch.countDown()
        }
    }
}
