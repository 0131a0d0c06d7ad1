package app.imagedecode

import coil3.ImageLoader
import coil3.decode.Decoder
import coil3.fetch.SourceFetchResult
import coil3.request.Options

/** A Coil decoder factory for requests that fetch an image without decoding it: its decoder gives no result. */
class SkipDecoderFactory : Decoder.Factory {
    override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader) = Decoder { null }
}
