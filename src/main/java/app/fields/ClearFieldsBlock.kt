/*
 * Runs as a suspending block that empties a conversation field store's fields, whatever kind and
 * completion it was given.
 */
package app.fields

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** R8's merged store block; kind 0 empties [store]. */
class ClearFieldsBlock(private val store: ConversationFieldStore, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.fields.clear()
    }
}
