package app.runtime2

import com.facebook.react.uimanager.a0_2
import javax.crypto.Cipher

/**
 * R8's merged holder of up to four values: a biometric crypto object (first a Signature, second a
 * Cipher, third a Mac, fourth an IdentityCredential) or the lazy view managers' names (first).
 */
class MultiTypeHolder(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
) : a0_2 {
    constructor(cipher: Cipher) : this(null, cipher, null, null)

    @Suppress("UNCHECKED_CAST")
    fun getAllViewManagerNames(): Collection<String> = first as Collection<String>

    override fun getViewManagerNames() = getAllViewManagerNames()
}
