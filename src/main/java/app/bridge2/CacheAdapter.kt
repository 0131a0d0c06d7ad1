package app.bridge2

import app.async.TaskFuture
import app.async.TaskHandle
import java.io.File
import java.io.InputStream

/**
 * R8's merged helper. Built on a folder it is the animation download cache: a fetched file is written to
 * a temp name first. As kind 27 it completes a [TaskFuture] with its task's result.
 */
class CacheAdapter(val kind: Int, val target: Any?) : (TaskHandle) -> Unit {
    constructor(dir: File) : this(0, dir)

    override fun invoke(handle: TaskHandle) {
        (target as TaskFuture).complete(handle.result)
    }

    fun cacheDir(): File = (target as File).apply { mkdirs() }

    /** Writes [stream] to the key's temp file and returns it. */
    fun cacheFile(key: String, stream: InputStream, format: CacheFormat): File {
        val file = File(cacheDir(), cacheName(key, format, true))
        stream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    companion object {
        /** "lottie_cache_" and the key's word characters, with the format's (temp) extension. */
        @JvmStatic
        fun cacheName(key: String, format: CacheFormat, temp: Boolean) =
            "lottie_cache_" + key.replace(Regex("\\W+"), "") + (if (temp) ".temp" else "") + format.extension
    }
}

/** The file types an animation download is cached as. */
enum class CacheFormat(val extension: String) { JSON(".json"), ZIP(".zip"), GZIP(".gz") }
