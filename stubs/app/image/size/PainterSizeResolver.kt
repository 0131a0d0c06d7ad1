// Stand-in: Coil's AsyncImagePainter size resolver, which waits for the painter's private draw size
// (not public API); here a request it sizes loads at the image's original size.
package app.image.size

import coil.compose.AsyncImagePainter
import coil.size.Size
import coil.size.SizeResolver

class PainterSizeResolver(private val kind: Int, private val painter: AsyncImagePainter) : SizeResolver {
    override suspend fun size(): Size = Size.ORIGINAL
}
