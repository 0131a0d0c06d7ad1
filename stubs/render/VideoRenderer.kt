// Stand-in: Media3's video renderer internals (not public API): its event listener.
package render

import androidx.media3.exoplayer.video.VideoRendererEventListener

class VideoRenderer(@JvmField val eventListener: VideoRendererEventListener)
