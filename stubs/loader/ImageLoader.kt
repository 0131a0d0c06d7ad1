// Stand-in: react-native-nitro-web-image's loader (not served): it decodes the file at the path; what is no bitmap gives null.
package loader

import android.content.Context
import android.graphics.BitmapFactory
import com.margelo.nitro.web.image.AsyncImageLoadOptions
import image.DecodedBitmap
import java.io.File
import image.ImageSourceRequest

object ImageLoader {
    @Suppress("UNUSED_PARAMETER")
    suspend fun load(request: ImageSourceRequest, path: String, options: AsyncImageLoadOptions, context: Context): Any? =
        File(path).takeIf { it.isFile }?.readBytes()?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }?.let { DecodedBitmap(it) }
}
