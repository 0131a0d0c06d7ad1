/*
 * On animation end, releases the session's attachment and advances its presentation state; kind 0
 * finishes presenting, and any other kind dismisses the dialog first, then finishes dismissing.
 */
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
        // Cleared only if still this set, so a newer animation stored there is kept.
        if (presenter.attachment == animatorSet) {
          presenter.attachment = null
        }

        // State advances only if it was not changed while the animation ran.
        if (presenter.preferredFeatureGroup == PresentationState.PRESENTING) {
          presenter.preferredFeatureGroup = PresentationState.PRESENTED
          presenter.updateVisibility()
        }
      }

      else -> {
        if (presenter.attachment == animatorSet) {
          presenter.attachment = null
        }
        (presenter.viewPort as FormSheetDialog).dismiss()
        if (presenter.preferredFeatureGroup == PresentationState.DISMISSING) {
          presenter.preferredFeatureGroup = PresentationState.DISMISSED
          presenter.updateVisibility()
        }
      }
    }
  }
}
