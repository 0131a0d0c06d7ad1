// Stand-in: Coil's memory cache of a strong and a weak level (an internal of Coil 3, not public API).
package imagememory

import memcache.WeakEntries
import sizecache.BoundedCache

class TwoLevelCache(@JvmField val strong: BoundedCache, @JvmField val weak: WeakEntries)
