// Stand-in: Coil 3's image loader as a handle keeps it (Coil 3 is not served): its lazily made memory cache.
package imaging

class LoaderHandle(@JvmField val loader: Loader) {
    class Loader(@JvmField val cacheLazy: Lazy<cachestore.CacheStore>)
}
