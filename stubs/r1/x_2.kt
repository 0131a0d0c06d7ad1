// R8's name for Compose UI's graphicsLayer file: `o` is Modifier.graphicsLayer with scale and alpha (the
// rest left to their defaults), and `g` a TransformOrigin; handed on to the real ones.
@file:Suppress("UNUSED_PARAMETER")

package r1

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

object x_2 {
    /** TransformOrigin at the pivot fractions. */
    @JvmStatic fun g(pivotX: Float, pivotY: Float) = androidx.compose.ui.graphics.TransformOrigin(pivotX, pivotY)

    @JvmStatic fun o(modifier: Modifier, scaleX: Float, scaleY: Float, alpha: Float, translationX: Float, shape: Any?, defaults: Int): Modifier =
        modifier.graphicsLayer(scaleX = scaleX, scaleY = scaleY, alpha = alpha, translationX = translationX)
}
