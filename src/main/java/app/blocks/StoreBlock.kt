package app.blocks

import app.chat.VisitTypeStore
import app.conversation.model.SendMode
import app.fields.ConversationFieldStore
import app.proactive.ProactiveMessageStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged store block, run on its store's context: kind 24 adds the fields [value] to a
 * conversation field store, 28 empties a proactive message store, 10 sets a visit type store to
 * [value].
 */
class StoreBlock(private val store: Any, private val value: Any?, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            24 -> (store as ConversationFieldStore).fields.putAll(value as Map<String, Any>)
            28 -> (store as ProactiveMessageStore).messages.clear()
            else -> (store as VisitTypeStore).visitType = value as SendMode
        }
    }
}
