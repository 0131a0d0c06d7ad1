// Stand-in: Media3's ExoPlayer video-surface listener (private to Media3), over the real player.
package playerui

import androidx.media3.common.Player

class SurfaceListener(@JvmField val player: Player)
