// Stand-in: kotlinx-coroutines' sharing coroutine (internal) of an eagerly started stateIn: collects the upstream
// into the state.
package sharingtasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlin.coroutines.Continuation

@Suppress("UNUSED_PARAMETER")
class SharingLaunch(
    val started: SharingStarted,
    val upstream: Flow<Any?>,
    val state: MutableStateFlow<Any?>,
    val initialValue: Any?,
    continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = upstream.collect { state.value = it }
}
