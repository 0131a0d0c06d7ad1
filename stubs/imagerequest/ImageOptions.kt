// Stand-ins: Coil 3's decode options (Coil 3 is not served): context, size, scale, precision and extras by key.
package imagerequest

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import dimension.PrecisionMode
import dimension.Scale
import dimension.TargetSize

class ImageOptions(
    @JvmField val context: Context,
    @JvmField val size: TargetSize,
    @JvmField val scale: Scale,
    @JvmField val precision: PrecisionMode,
    @JvmField val extras: Map<ExtraKey<*>, Any?> = emptyMap(),
) {
    /** An extra's key and the value it has when the options do not set it. */
    class ExtraKey<T>(@JvmField val default: T)

    companion object {
        @JvmField val COLOR_SPACE = ExtraKey<ColorSpace?>(null)
        @JvmField val PREMULTIPLIED = ExtraKey(true)
        @JvmField val BITMAP_CONFIG = ExtraKey<Bitmap.Config?>(Bitmap.Config.ARGB_8888)
        @JvmField val ALLOW_RGB565 = ExtraKey(false)

        @JvmStatic fun colorSpaceOf(options: ImageOptions) = imaging.ImageExtras.extra(options, COLOR_SPACE)
    }
}

object SizeKeys {
    @JvmField val MAX_SIZE = ImageOptions.ExtraKey(TargetSize(4096, 4096))
}
