package cache

import java.io.Closeable

/** The file cache: its log tag. */
object FileCache {
    const val TAG = "FileCache"
}

/** A cached file's [closeable] handle, kept until [expiresAt] (epoch ms). */
class ExpiringEntry(@JvmField val closeable: Closeable, @JvmField val expiresAt: Long)
