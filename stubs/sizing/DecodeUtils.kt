// Stand-in: Coil 3's DecodeUtils.computeDstSize (Coil 3 is not served): the requested size, each side no larger
// than the max size, packed as width << 32 | height.
package sizing

import dimension.Scale
import dimension.TargetSize

object DecodeUtils {
    @JvmStatic fun computeSize(srcWidth: Int, srcHeight: Int, size: TargetSize, scale: Scale, maxSize: TargetSize): Long {
        val width = (if (size.width == Int.MAX_VALUE) srcWidth else size.width).coerceAtMost(maxSize.width)
        val height = (if (size.height == Int.MAX_VALUE) srcHeight else size.height).coerceAtMost(maxSize.height)
        return (width.toLong() shl 32) or height.toLong()
    }
}
