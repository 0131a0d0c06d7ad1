package app.miraren.core.database

import android.media.MediaCodec
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController
import codec.CodecAdapter

/** R8's merged class; here the media codec adapter over a started [codec] and its loudness controller. */
class h_2(@JvmField val codec: MediaCodec, @JvmField val loudnessController: LoudnessCodecController?) : CodecAdapter
