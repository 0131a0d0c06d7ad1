// Stand-ins: Coil 3's BitmapFactory decoder internals (Coil 3 is not served; Coil 2's are not public API): the
// decoder with its source and options, the EXIF data it reads, its paint and its result.
package decode

import android.graphics.Paint
import imagerequest.ImageOptions
import okio.Source

fun interface ImageSource {
    fun openSource(): Source
}

class FactoryBitmapDecoder(@JvmField val source: ImageSource, @JvmField val options: ImageOptions)

class ExifData(@JvmField val rotationDegrees: Int, @JvmField val isFlipped: Boolean) {
    companion object {
        @JvmField val NONE = ExifData(0, false)
    }
}

object BitmapPaints {
    @JvmField val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}

