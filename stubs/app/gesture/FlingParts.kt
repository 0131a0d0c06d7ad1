// Stand-ins: Compose foundation's snap-fling decay approach (internal): the approach animation interface, its
// result, and the decay that scrolls until the target offset is reached.
package app.gesture

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import app.scroll.ScrollTarget
import kotlin.math.abs

/** What is left of the target offset, and the animation's state at its end. */
class FlingResult(val remainingOffset: Float, val state: AnimationState<Float, AnimationVector1D>)

interface FlingPerformer {
    suspend fun animateFloat(scope: ScrollTarget, velocity: Float, offset: Float, onFrame: Function1<*, *>): FlingResult
}

object FlingRunner {
    /** Decays [state], scrolling each frame's delta through [scope] and stopping at [target] or when a scroll falls short. */
    @Suppress("UNCHECKED_CAST")
    suspend fun animateDecay(
        scope: ScrollTarget, target: Float, state: AnimationState<Float, AnimationVector1D>,
        spec: DecayAnimationSpec<Float>, onFrame: Function1<*, *>,
    ): FlingResult {
        var previous = 0f
        state.animateDecay(spec, sequentialAnimation = state.velocity != 0f) {
            val reached = abs(value) >= abs(target)
            val next = if (reached) target else value
            val delta = next - previous
            val consumed = scope.scrollBy(delta)
            (onFrame as (Float) -> Any?).invoke(consumed)
            if (reached || abs(delta - consumed) > 0.5f) cancelAnimation()
            previous = next
        }
        return FlingResult(target - previous, state)
    }
}
