package app.miraren.core.database

import android.media.MediaCodec
import codec.CodecAdapter

/** R8's merged class; here the media codec adapter over a started [codec] and its DRM session. */
class h_2(@JvmField val codec: MediaCodec, @JvmField val drmSession: d_2?) : CodecAdapter
