// Names of Fresco's cache keys (com.facebook.cache.common), handed on to them.
package app.miraren.media

typealias CacheKey = com.facebook.cache.common.CacheKey

typealias MultiCacheKey = com.facebook.cache.common.MultiCacheKey
