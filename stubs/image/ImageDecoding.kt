// Stand-ins: coil-gif's ImageDecoderDecoder internals under MultiTask#16's names (not public API): the decode task
// (its source and options, the source as an ImageDecoder.Source), the GIF headers, the frame-delay rewriting source
// (here passing the bytes through) and the header listener that keeps the decoder; DecodingSource and
// ImageSourceWrapper name Coil's public ImageSource and its factory.
package image

import android.graphics.ImageDecoder
import coil.decode.ImageSource
import coil.request.Options
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref
import okio.ByteString.Companion.encodeUtf8
import okio.ForwardingSource
import okio.Source
import support.ContextAction

typealias DecodingSource = ImageSource

fun ImageSourceWrapper(source: okio.BufferedSource, cacheDir: ContextAction, metadata: ImageSource.Metadata?): ImageSource =
    ImageSource(source, cacheDir.context, metadata)

class ImageDecodeTask(val source: ImageSource, val options: Options) {
    fun toDecoderSource(source: ImageSource): ImageDecoder.Source =
        ImageDecoder.createSource(ByteBuffer.wrap(source.source().readByteArray()))
}

object ImageChecks {
    val primarySignature = "GIF89a".encodeUtf8()
    val secondarySignature = "GIF87a".encodeUtf8()
}

class FrameDelayRewritingSource(source: Source) : ForwardingSource(source)

/** Keeps the decoder in [decoder]; the image is decoded at full size, so [sampled] stays false. */
class DecoderListener(private val decoder: Ref.ObjectRef<ImageDecoder?>, private val task: ImageDecodeTask, private val sampled: Ref.BooleanRef) :
    ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        this.decoder.element = decoder
        sampled.element = false
    }
}
