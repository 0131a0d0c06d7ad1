/*
 * Adapts two optional lambdas to an Animatable2Compat callback. The drawable argument is ignored,
 * and a null lambda turns that event into a no-op.
 */
package shared

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

/** An animation callback calling [onStart] and [onEnd]. */
class CallbackPair(kind: Int, private val onStart: (() -> Unit)?, private val onEnd: (() -> Unit)?) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationStart(drawable: Drawable?) {
        onStart?.invoke()
    }

    override fun onAnimationEnd(drawable: Drawable?) {
        onEnd?.invoke()
    }
}
