// Stand-ins: Media3's SphericalGLSurfaceView surface state (private to Media3): its surface texture, surface and
// listeners, each with the real Media3 player it gave the surface to.
package video

import android.graphics.SurfaceTexture
import android.view.Surface
import java.util.concurrent.CopyOnWriteArrayList
import playerui.SurfaceListener

class VideoSurfaceHolder(@JvmField var surfaceTexture: SurfaceTexture?, @JvmField var surface: Surface?) {
    @JvmField val listeners = CopyOnWriteArrayList<SurfaceListener>()
}
