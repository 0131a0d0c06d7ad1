// Stand-in: media3's CryptoConfig (not served here).
package crypto

interface CryptoConfig
