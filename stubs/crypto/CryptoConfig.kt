// R8's name for media3's CryptoConfig, handed on to it.
package crypto

typealias CryptoConfig = androidx.media3.decoder.CryptoConfig
