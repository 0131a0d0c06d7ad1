// Stand-ins: CameraX's ImageProxy, an image with an overridden size and metadata (SettableImageProxy), the
// Preview use case and CameraX's debug log (not served).
package app.core

import android.util.Size
import app.core.internal.ImageMetadata

interface CameraImage {
    fun getWidth(): Int
    fun getHeight(): Int
    fun getInfo(): ImageMetadata
}

class ResizedImage(val image: CameraImage, val size: Size, private val info: ImageMetadata) : CameraImage {
    override fun getWidth() = size.width
    override fun getHeight() = size.height
    override fun getInfo() = info
}

class PreviewUseCase

object EventLog {
    @JvmStatic fun debug(message: String) = Unit
}
