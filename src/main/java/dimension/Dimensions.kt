package dimension

import coil.size.Dimension
import coil.size.Scale

/** A dimension in pixels as a float; an undefined one is the smallest (FILL) or largest (FIT) float. */
fun Dimension.toPx(scale: Scale): Float = when (this) {
    is Dimension.Pixels -> px.toFloat()
    else -> if (scale == Scale.FILL) Float.MIN_VALUE else Float.MAX_VALUE
}
