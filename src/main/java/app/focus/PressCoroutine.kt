package app.focus

import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Cancels [press] on [node]'s interaction source (kind 0: a tracked press, 1: the current one). */
class PressCoroutine(val node: ViewModelKind, val press: PressInteraction.Press, continuation: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        node.interactionSource?.emit(PressInteraction.Cancel(press))
    }
}
