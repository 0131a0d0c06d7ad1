package sizing

import coil.size.Dimension
import coil.size.Scale

/** A dimension in pixels; an undefined one is the smallest (FILL) or largest (FIT) int, so it never limits. */
fun computeSize(dimension: Dimension, scale: Scale): Int = when (dimension) {
    is Dimension.Pixels -> dimension.px
    else -> if (scale == Scale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
}
