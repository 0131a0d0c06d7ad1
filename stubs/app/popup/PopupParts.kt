// Stand-ins: material3's private tooltip state (PopupController, also ReadyGate) and its show block under a timeout (an R8-merged lambda), Compose internals that are not public API.
package app.popup

import androidx.compose.runtime.mutableStateOf
import app.camera.session.PopupTarget
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope

class PopupController {
    /** Whether the tooltip is to be shown, as its transition's target state. */
    val readyState = ReadyState()
    var continuation: CancellableContinuation<Unit>? = null

    class ReadyState {
        val state = mutableStateOf(false)
    }

    fun dismiss() {
        readyState.state.value = false
    }
}

/** Kind 2 runs the tooltip's show block [target]. */
class PopupWaitBlock(private val target: PopupTarget, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = target()
}
