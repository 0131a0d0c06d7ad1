// Stand-in: Media3's internal holder of a video SurfaceTexture, its Surface and the players' listeners.
package surface

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList

class SurfaceTextureHolder {
    @JvmField var texture: SurfaceTexture? = null
    @JvmField var surface: Surface? = null
    @JvmField val listeners = CopyOnWriteArrayList<player.PlayerListener>()
}
