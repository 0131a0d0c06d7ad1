// Stand-in: Media3's RTSP module (media3-exoplayer-rtsp is not served): its factory keeps the settings it is
// given and makes no source.
package androidx.media3.exoplayer.rtsp

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class RtspMediaSource {
    class Factory : MediaSource.Factory {
        var drmSessionManagerProvider: DrmSessionManagerProvider? = null
            private set
        var loadErrorHandlingPolicy: LoadErrorHandlingPolicy? = null
            private set

        override fun setDrmSessionManagerProvider(provider: DrmSessionManagerProvider) = apply { drmSessionManagerProvider = provider }

        override fun setLoadErrorHandlingPolicy(policy: LoadErrorHandlingPolicy) = apply { loadErrorHandlingPolicy = policy }

        override fun getSupportedTypes() = intArrayOf(C.CONTENT_TYPE_RTSP)

        /**
         * Throws, while Media3's factory builds an RTSP source for the item.
         */
        override fun createMediaSource(mediaItem: MediaItem): MediaSource = throw UnsupportedOperationException("RTSP")
    }
}
