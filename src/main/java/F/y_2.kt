package F

import androidx.compose.animation.core.FiniteAnimationSpec
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** R8's merged suspend lambda of the app: animates the highlight's [scale] to 1 when [same], else to 0.8. */
class y_2(
    private val scale: w0.b,
    private val same: Boolean,
    private val spec: FiniteAnimationSpec<Float>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scale.animateTo(if (same) 1.0f else 0.8f, spec)
    }
}
