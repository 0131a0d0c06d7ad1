/*
 * Gives a bound `setCompletionResult` method reference a comparable identity. Each call to
 * getFunctionDelegate builds a fresh reference, and equals and hashCode both go through it. Two
 * adapters therefore match exactly when their delegates do, whichever adapter instance is used.
 */
package app.miraren.pendingevents

import app.miraren.core.event.BlockStateEvent
import app.miraren.core.event.ForegroundServiceEvent
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Adapter around an event's `setCompletionResult` method: [kind] 0 wraps a [BlockStateEvent],
 * any other value a [ForegroundServiceEvent].
 */
class CompletionResultFunction(val kind: Int, val receiver: Any?) : FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                // Both branches run the same check; kind only matters through the delegate each
                // side builds.
                if ((other is CompletionResultFunction) && (other is FunctionAdapter)) {
                    return getFunctionDelegate() == other.getFunctionDelegate()
                }
                return false
            }
            else -> {
                if ((other is CompletionResultFunction) && (other is FunctionAdapter)) {
                    return getFunctionDelegate() == other.getFunctionDelegate()
                }
                return false
            }
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        when (kind) {
            // The nullable cast accepts a null receiver, but a receiver of the other event type
            // throws ClassCastException here, and so inside equals and hashCode too.
            0 -> return FunctionReferenceImpl(0, receiver as BlockStateEvent?, BlockStateEvent::class.java, "setCompletionResult", "setCompletionResult()V", 0)
            else -> return FunctionReferenceImpl(0, receiver as ForegroundServiceEvent?, ForegroundServiceEvent::class.java, "setCompletionResult", "setCompletionResult()V", 0)
        }
    }

    /**
     * Taken from the same delegate as equals, so equal adapters hash alike.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return getFunctionDelegate().hashCode()
            else -> return getFunctionDelegate().hashCode()
        }
    }
}
