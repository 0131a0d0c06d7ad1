// Stand-in: DataStore's internal UncloseableOutputStream, which the serializer may not close (the store syncs and closes the file).
package streams

import java.io.FileOutputStream
import java.io.OutputStream

class OutputStreamWrapper(private val out: FileOutputStream) : OutputStream() {
    override fun write(b: Int) = out.write(b)

    override fun write(b: ByteArray, off: Int, len: Int) = out.write(b, off, len)

    override fun flush() = out.flush()

    override fun close() = Unit
}
