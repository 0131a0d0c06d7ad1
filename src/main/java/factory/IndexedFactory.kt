package factory

import digest.DigestHolder
import java.security.MessageDigest

/** R8's merged object factory; [kind] 27 makes a SHA-256 digest holder (the disk-cache key pool's). */
class IndexedFactory(private val kind: Int) {
    fun create(): Any = DigestHolder(MessageDigest.getInstance("SHA-256"))
}
