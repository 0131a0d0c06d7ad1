// A thin builder of Coil 3 image requests whose options are plain fields (as the request builder's
// own fields are), handed on to coil3.request.ImageRequest.Builder by toImageRequest.
package app.imagerequest

import android.content.Context
import coil3.Extras
import coil3.decode.Decoder
import coil3.request.ImageRequest
import coil3.size.Precision
import coil3.request.allowHardware
import coil3.size.SizeResolver
import kotlin.coroutines.CoroutineContext

typealias CacheMode = coil3.request.CachePolicy

class LoadRequestBuilder(@JvmField val data: Any?) {
    var interceptorDispatcher: CoroutineContext? = null
    var fetcherDispatcher: CoroutineContext? = null
    var decoderDispatcher: CoroutineContext? = null
    var diskCachePolicy: CacheMode? = null
    var memoryCachePolicy: CacheMode? = null
    var networkCachePolicy: CacheMode? = null
    var sizeResolver: SizeResolver? = null
    var precision: Precision? = null
    var decoderFactory: Decoder.Factory? = null
    var memoryCacheKey: String? = null
    var diskCacheKey: String? = null

    /** An Extras, or the Extras.Builder that replaced it once written to. */
    var extras: Any = Extras.EMPTY

    fun toImageRequest(context: Context): ImageRequest = ImageRequest.Builder(context).data(data).apply {
        interceptorDispatcher?.let { interceptorCoroutineContext(it) }
        fetcherDispatcher?.let { fetcherCoroutineContext(it) }
        decoderDispatcher?.let { decoderCoroutineContext(it) }
        diskCachePolicy?.let { diskCachePolicy(it) }
        memoryCachePolicy?.let { memoryCachePolicy(it) }
        networkCachePolicy?.let { networkCachePolicy(it) }
        sizeResolver?.let { size(it) }
        precision?.let { precision(it) }
        decoderFactory?.let { decoderFactory(it) }
        memoryCacheKey?.let { memoryCacheKey(it) }
        diskCacheKey?.let { diskCacheKey(it) }
        val own = this@LoadRequestBuilder.extras
        extras.setAll((own as? Extras.Builder)?.build() ?: own as Extras)
    }.build()
}

/** The request extras' keys Coil 3 reads. */
object RequestExtras {
    @JvmField val allowHardwareKey: Extras.Key<Boolean> = Extras.Key.allowHardware
}
