// Names of Compose animation-core's AnimationState factory (its R8 kind kept) and DecayAnimationSpec, handed on.
package app.animation

import androidx.compose.animation.core.AnimationState

typealias DecaySpec = androidx.compose.animation.core.DecayAnimationSpec<Float>

object AnimationStates {
    @JvmStatic fun create(kind: Int, value: Float, velocity: Float) = AnimationState(value, velocity)
}
