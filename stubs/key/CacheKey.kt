// Stand-in: Glide's Key: a disk-cache key writes its identity into a digest.
package key

interface CacheKey {
    fun updateDiskCacheKey(messageDigest: java.security.MessageDigest)
}
