// Names of Coil 3's size classes, handed on to them, and a resolver of one fixed size.
package app.imagesize

import coil3.size.Size
import coil3.size.SizeResolver

typealias ImageSize = Size

typealias PixelDimension = coil3.size.Dimension.Pixels

typealias SizePrecision = coil3.size.Precision

class FixedSizeResolver(private val size: Size) : SizeResolver {
    override suspend fun size() = size
}
