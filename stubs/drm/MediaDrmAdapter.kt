// Stand-in: media3's ExoMediaDrm (not served here) and its requests, under the names CodecHelper uses.
package drm

import callbacks.EventListener
import crypto.CryptoConfig

class KeyRequest

class ProvisionRequest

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
