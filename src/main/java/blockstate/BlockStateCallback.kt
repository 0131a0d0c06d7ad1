package blockstate

import app.miraren.core.event.BlockStateEvent
import app.miraren.core.interfaces.MethodCallResult
import app.miraren.wrapper.CallbackDispatcher
import futures.Completer
import work.FailureResult

/**
 * A channel (group) lookup's result for the block-state work: posts its [BlockStateEvent], whose completion
 * completes [completer]; a failed lookup fails the work.
 */
class BlockStateCallback(val completer: Completer, val type: Int, val blocked: Boolean) : MethodCallResult<Any?> {
    override fun onComplete(e: Exception?, result: Any?) {
        if (e != null) {
            completer.set(FailureResult())
        } else {
            app.miraren.core.b.a(BlockStateEvent(type, result as android.os.Bundle?, blocked, CallbackDispatcher(14, completer)))
        }
    }
}
