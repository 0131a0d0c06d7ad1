// Stand-in: media3's MediaCodecAdapter.Configuration (not served here).
package config

class ResourceLoaderState(val info: Any?, val format: Any?, val surface: Any?, val crypto: Any?, val drmSession: Any?)
