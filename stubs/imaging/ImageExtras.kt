// Stand-in: Coil 3's extras lookup and image wrapper (Coil 3 is not served).
package imaging

import android.graphics.drawable.Drawable
import imagerequest.ImageOptions

object ImageExtras {
    @JvmStatic fun extra(options: ImageOptions, key: ImageOptions.ExtraKey<*>): Any? =
        if (options.extras.containsKey(key)) options.extras[key] else key.default

    @JvmStatic fun asImage(drawable: Drawable): Any = drawable
}
