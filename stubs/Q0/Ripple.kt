// Stand-in: material-ripple's default state-layer spec and its animation under R8 names (internal).
package Q0

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.CoroutineScope

object f_2 {
    val a = TweenSpec<Float>(15, 0, LinearEasing)
}

/** Animates [state]'s layer to [alpha] with [spec]. */
class g_2(val state: Any?, val alpha: Float, val spec: Any?, completion: Any?) : suspend (CoroutineScope) -> Unit {
    constructor(state: Any?, completion: Any?) : this(state, 0f, null, completion)

    override suspend fun invoke(scope: CoroutineScope) = Unit
}
