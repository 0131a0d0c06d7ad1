// Stand-in: Fresco's DiskStorageCache with its lock, storage, resource index and error logger as
// open fields (Fresco keeps them private), over a real Fresco DiskStorage.
package diskcache

import com.facebook.cache.common.CacheErrorLogger
import com.facebook.cache.common.NoOpCacheErrorLogger
import com.facebook.cache.disk.DiskStorage

class DiskStorageCache(@JvmField val storage: DiskStorage) {
    @JvmField val lock = Any()

    /** The resource ids known to be stored. */
    @JvmField val resourceIndex: MutableSet<String> = HashSet()

    @JvmField val errorLogger: CacheErrorLogger = NoOpCacheErrorLogger.getInstance()
}
