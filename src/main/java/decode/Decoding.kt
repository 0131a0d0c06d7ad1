package decode

import android.graphics.Paint
import coil.decode.ExifOrientationPolicy
import coil.decode.ImageSource
import coil.request.Options
import java.io.InputStream
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/** Coil's DecodeResult: the drawable and whether it was sampled. */
typealias DecodeResult = coil.decode.DecodeResult

/** Coil's resource metadata: a source of a known density. */
typealias ScaledSource = coil.decode.ResourceMetadata

/** A bitmap decode of [source] with the [request]'s options and an EXIF policy ([scale]). */
class DecodeRequest(val source: ImageSource, val request: Options, val scale: ExifOrientationPolicy)

/** A decode of [source] with [options] (a GIF or an SVG). */
class SourceRequest(val source: ImageSource, val options: Options)

/** The paint bitmaps are redrawn with. */
object DrawPaints {
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
}

/** The MIME types whose images carry EXIF data. */
object MimeTypes {
    val EXIF_TYPES = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

/** An image's EXIF rotation in degrees and whether it is mirrored. */
class ExifOrientation(val rotation: Int, val flipped: Boolean) {
    companion object {
        val NONE = ExifOrientation(0, false)
    }
}

/** Keeps a read failure in [error] instead of passing it on, so BitmapFactory sees only the end of the data. */
class ErrorTrackingStream(delegate: Source, kind: Int) : ForwardingSource(delegate) {
    var error: Exception? = null

    override fun read(sink: Buffer, byteCount: Long): Long = try {
        super.read(sink, byteCount)
    } catch (e: Exception) {
        error = e
        -1L
    }
}

/** A source read as it is. */
class SourceInputStream(delegate: Source) : ForwardingSource(delegate)

/** Reads an InputStream that ExifInterface may read past the data's end without failing. */
class ExifInputStream(private val delegate: InputStream, kind: Int) : InputStream() {
    override fun read() = delegate.read()

    override fun read(b: ByteArray, off: Int, len: Int) = delegate.read(b, off, len)

    override fun available() = 1024 * 1024 * 1024

    override fun close() = delegate.close()
}
