// Stand-in: Coil 3's extras lookup over the options stand-in; its image wrapper (asImage) handed on to Coil 3.
package imaging

import android.graphics.drawable.Drawable
import coil3.asImage as toCoilImage
import imagerequest.ImageOptions

object ImageExtras {
    @JvmStatic fun extra(options: ImageOptions, key: ImageOptions.ExtraKey<*>): Any? =
        if (options.extras.containsKey(key)) options.extras[key] else key.default

    @JvmStatic fun asImage(drawable: Drawable): coil3.Image = drawable.toCoilImage()
}
