// Foundation's MutatorMutex and MutatePriority under MultiSuspendLambda's names, handed on; and a stand-in for the
// block (not public API) that runs a scroll block under the mutex with the owner as its receiver.
package mutate

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import kotlinx.coroutines.CoroutineScope

typealias MutationMutex = MutatorMutex
typealias MutationPriority = MutatePriority

class MutateLambdas(
    private val priority: MutatePriority,
    private val mutex: MutatorMutex,
    private val block: suspend (Any?) -> Any?,
    private val owner: Any?,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = mutex.mutate(priority) { block(owner) }
}
