package app.imageload

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage

/** Hands the image loaded from [uri] to [callback] as a drawable, or null when loading failed. */
class UriImageSubscriber(
    private val context: Context,
    private val callback: (Any?) -> Any?,
    @JvmField val uri: Uri,
) : BaseBitmapDataSubscriber() {
    override fun onNewResultImpl(bitmap: Bitmap?) {
        // The pipeline recycles its bitmap after this call, so a copy is handed on.
        callback(bitmap?.let { BitmapDrawable(context.resources, it.copy(it.config ?: Bitmap.Config.ARGB_8888, false)) })
    }

    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
        callback(null)
    }
}
