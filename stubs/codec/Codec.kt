// Stand-in: media3's MediaCodecAdapter, its Factory and MediaCodecInfo (not served here).
package codec

import config.ResourceLoaderState

interface CodecAdapter

interface CodecAdapterFactory {
    fun createAdapter(loaderState: ResourceLoaderState): CodecAdapter
}

class CodecInfo(val codecName: String, val tunneling: Boolean)
