// Stand-in: Coil's strong memory cache (an internal of Coil 3, not public API): at most [maxSize] bytes; what it
// evicts goes to [weakEntries].
package sizecache

import memcache.WeakEntries

class BoundedCache(@JvmField val maxSize: Long, @JvmField val weakEntries: WeakEntries)
