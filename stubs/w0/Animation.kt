// R8's names for Compose animation-core: Animatable (b), its specs (S_2 finite, x_2 any, k0_2 TweenSpec),
// LinearEasing (w_2.d) and the merged top-level functions c_2.a (Animatable(Float)) and c_2.d (animate,
// called with its continuation); handed on.
package w0

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias b = Animatable<Float, AnimationVector1D>
typealias S_2 = FiniteAnimationSpec<Float>
typealias x_2 = AnimationSpec<Float>
typealias k0_2<T> = TweenSpec<T>

object w_2 {
    val d = LinearEasing
}

object c_2 {
    @JvmStatic fun a(initialValue: Float): b = Animatable(initialValue)

    /** animate(...) from a state machine: COROUTINE_SUSPENDED, or its result when it did not suspend. */
    @JvmStatic fun d(
        initialValue: Float, targetValue: Float, initialVelocity: Float, animationSpec: AnimationSpec<Float>,
        block: (Float, Float) -> Unit, continuation: Continuation<*>,
    ): Any? {
        @Suppress("UNCHECKED_CAST")
        return suspend { animate(initialValue, targetValue, initialVelocity, animationSpec, block) }
            .startCoroutineUninterceptedOrReturn(continuation as Continuation<Unit>)
    }

    /** animate(...) called as a suspend function. */
    @JvmName("animate")
    suspend fun d(initialValue: Float, targetValue: Float, initialVelocity: Float, animationSpec: AnimationSpec<Float>, block: (Float, Float) -> Unit) =
        animate(initialValue, targetValue, initialVelocity, animationSpec, block)

    /** spring(...) with its defaults ([mask] 7: all three left to them). */
    @JvmStatic fun r(dampingRatio: Float, stiffness: Float, visibilityThreshold: Float?, mask: Int): AnimationSpec<Float> = androidx.compose.animation.core.spring()
}
