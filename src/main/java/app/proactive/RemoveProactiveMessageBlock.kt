package app.proactive

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** R8's merged store block; kind 0 removes the proactive message [id] from [store]. */
class RemoveProactiveMessageBlock(
    private val store: ProactiveMessageStore,
    private val id: Int,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.messages.remove(id)
    }
}
