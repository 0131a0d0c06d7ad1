package images

import android.net.Uri
import androidx.core.view.f_2

enum class ScaleType { NONE }

/** An image cell's state: the image [uri], its tint and scale. */
data class ImageState(val uri: Uri? = null, val tintColor: Int? = null, val scaleType: ScaleType = ScaleType.NONE) {
    companion object {
        @JvmStatic
        fun copyWith(state: ImageState, uri: Uri?, tintColor: Int?): ImageState = state.copy(uri = uri, tintColor = tintColor)
    }
}

class ImageRendering(@JvmField val state: ImageState) {
    constructor(builder: f_2) : this(builder.y as ImageState)
}
