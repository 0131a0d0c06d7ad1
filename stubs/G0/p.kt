// R8's name for foundation-layout's Box file: `d` is the box measure policy for an alignment; handed on.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package G0

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

object p {
    @JvmStatic fun d(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}
