package app.concurrent

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

object DeferredUtils {
    /** Completes [target] as [source] completes: with its value, its failure or its cancellation. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun <T> propagate(source: Deferred<T>, target: CompletableDeferred<T>) {
        source.invokeOnCompletion { cause ->
            if (cause == null) target.complete(source.getCompleted()) else target.completeExceptionally(cause)
        }
    }
}
