// Stand-in: Coil 3's memory cache interface (Coil 3 is not served).
package cachestore

class CacheStore
