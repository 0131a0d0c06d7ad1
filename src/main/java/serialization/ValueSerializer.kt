package serialization

import androidx.datastore.core.CorruptionException
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream

/** How the file-backed store (app.coroutines.CacheStore) keeps a value: Java serialization. */
object ValueSerializer {
    fun write(value: Any?, output: OutputStream) = ObjectOutputStream(output).run {
        writeObject(value)
        flush()
    }

    /** The value [input] holds; bytes that are not one are corrupt. */
    fun read(input: InputStream): Any? = try {
        ObjectInputStream(input).readObject()
    } catch (e: IOException) {
        throw CorruptionException("Unable to read the stored value.", e)
    } catch (e: ClassNotFoundException) {
        throw CorruptionException("Unable to read the stored value.", e)
    }
}
