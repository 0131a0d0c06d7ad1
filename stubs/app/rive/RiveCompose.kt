// Stand-ins: Rive's Compose texture-view callback and renderer pieces under their R8 names (Rive is not served):
// the callback hands the texture view to its holder; the renderer hands an event to its listener.
package app.rive

import android.view.TextureView
import textures.TextureHolder

class `RiveKt$Rive$8$1$1$1` {
    companion object {
        @JvmStatic
        fun a(holder: TextureHolder, view: TextureView) {
            holder.view = view
        }
    }
}
