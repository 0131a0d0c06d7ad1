// Stand-in: media3's ExoMediaDrm, with the members CodecHelper implements (it lacks the rest); its requests are
// handed on to media3's.
package drm

import callbacks.EventListener
import crypto.CryptoConfig

typealias KeyRequest = androidx.media3.exoplayer.drm.ExoMediaDrm.KeyRequest

typealias ProvisionRequest = androidx.media3.exoplayer.drm.ExoMediaDrm.ProvisionRequest

/**
 * This interface extends nothing, so an implementation of it is not a media3 ExoMediaDrm. It
 * cannot be passed where media3 itself expects one.
 */
interface MediaDrmAdapter {
    fun getProvisionRequest(): ProvisionRequest
    fun getKeyRequest(sessionId: ByteArray, data: List<*>, keyType: Int, optionalParameters: HashMap<*, *>): KeyRequest
    fun queryKeyStatus(sessionId: ByteArray): Map<*, *>
    fun createCryptoConfig(sessionId: ByteArray): CryptoConfig
    fun getCryptoType(): Int
    fun provideKeyResponse(sessionId: ByteArray, data: ByteArray): ByteArray
    fun release()
    fun closeSession(sessionId: ByteArray)
    fun requiresSecureDecoder(sessionId: ByteArray, licenseResponse: String): Boolean
    fun provideProvisionResponse(sessionId: ByteArray)
    fun openSession(): ByteArray
    fun setEventListener(listener: EventListener)
    fun restoreKeys(keySetId: ByteArray, response: ByteArray)
}
