// Stand-in: R8's name for kotlinx.coroutines' withContext, handed on to the real one.
package concurrency

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

object AsyncCalls {
    suspend fun <T> withDispatcher(context: CoroutineContext, block: suspend (CoroutineScope) -> T): T =
        kotlinx.coroutines.withContext(context) { block(this) }
}
