package formsheet

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import app.session.SessionConfig

/**
 * Completion callbacks for the sheet's presentation (kind 0) and dismissal animations.
 */
internal class PresentationAnimatorListener(
    @JvmField val presenter: SessionConfig,
    @JvmField val animatorSet: AnimatorSet,
    @JvmField val kind: Int,
) : AnimatorListenerAdapter() {
  override fun onAnimationEnd(animation: Animator) {
    when (this.kind) {
      0 -> {
        // Clears the animator only if it is still this set, so an animation started in the
        // meantime keeps its reference.
        if (presenter.animator == animatorSet) {
          presenter.animator = null
        }

        // If the state changed during the animation, for example because a dismissal began, it is
        // left as it is.
        if (presenter.state == PresentationState.PRESENTING) {
          presenter.state = PresentationState.PRESENTED
          presenter.updateVisibility()
        }
      }

      else -> {
        if (presenter.animator == animatorSet) {
          presenter.animator = null
        }
        (presenter.owner as FormSheetDialog).dismiss()
        if (presenter.state == PresentationState.DISMISSING) {
          presenter.state = PresentationState.DISMISSED
          presenter.updateVisibility()
        }
      }
    }
  }
}
