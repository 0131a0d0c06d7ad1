package formsheet

import android.animation.ValueAnimator
import dispatch.Dispatcher
import io.sentry.internal.debugmeta.c_2
import overlay.DimmingView

/**
 * Sets the dimming view's alpha from the animated value. Both kinds do the same thing;
 * holder.target must be a c_2 whose y is a DimmingView, or the casts throw.
 */
internal class AlphaUpdater(
    @JvmField val holder: Dispatcher,
    @JvmField val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    when (this.kind) {
      0 -> {
        val dimming = holder.target as c_2
        (dimming.y as DimmingView).alpha = animation.animatedValue as Float
      }
      else -> {
        val dimming = holder.target as c_2
        (dimming.y as DimmingView).alpha = animation.animatedValue as Float
      }
    }
  }
}
