package formsheet

import android.animation.ValueAnimator
import android.view.View

/**
 * Animator listener that applies the animated float value as the view's translationY.
 */
internal class TranslationYUpdater(
    @JvmField val view: View,
    @JvmField val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    // Both kinds do the same thing. The animated value must be a Float or the cast throws.
    when (this.kind) {
      0 -> view.translationY = animation.animatedValue as Float
      else -> view.translationY = animation.animatedValue as Float
    }
  }
}
