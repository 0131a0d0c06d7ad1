// Stand-in: media3's MediaCodecAdapter and its Factory (whose adapter's 18 members the merged adapter
// app.miraren.core.database.h_2 does not have).
package codec

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter

interface CodecAdapter

interface CodecAdapterFactory {
    fun createAdapter(loaderState: MediaCodecAdapter.Configuration): CodecAdapter
}
