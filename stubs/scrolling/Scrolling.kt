// Names for foundation's MutatePriority, and the block a scoped action runs in its coroutine scope.
package scrolling

import kotlinx.coroutines.CoroutineScope

typealias ScrollPriority = androidx.compose.foundation.MutatePriority

/** Runs [block] of [action] in the scope it is given. */
class ScopedBlock(val action: Any, val block: suspend CoroutineScope.() -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = block(scope)
}
