// Stand-in: Glide's pooled digest container (SafeKeyGenerator's PoolableDigestContainer).
package digest

class DigestHolder(@JvmField val messageDigest: java.security.MessageDigest)
