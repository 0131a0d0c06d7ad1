// Stand-in: R8's names of Compose animation-core's Animatable factory, TweenSpec and LinearEasing,
// handed on to the real ones.
package w0

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec

typealias k0_2<T> = TweenSpec<T>

object c_2 {
    fun a(initialValue: Float) = Animatable(initialValue)
}

object w_2 {
    val d = LinearEasing
}
