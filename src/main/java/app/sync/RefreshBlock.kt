package app.sync

import app.chat.ConversationSyncer
import app.chat.RefreshConversation
import app.core.ConnectionStatus
import app.faye.FayeConnection
import app.storage.ConversationRepository
import app.focus.SuspendBlocks
import app.kit.LorlaVexCore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged loop of the syncer; kind 24 refreshes: each time the realtime connection is up, every
 * conversation of the user is fetched again (messages may have come while it was down) through the
 * kit's state machine (SuspendBlocks kind 22), which hands the effects to the syncer's dispatcher.
 */
class RefreshBlock(private val syncer: ConversationSyncer, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = syncer.storage as ConversationRepository
        val core = LorlaVexCore(syncer)
        (syncer.connection as FayeConnection).state.collect { status ->
            if (status == ConnectionStatus.CONNECTED_REALTIME) {
                for (conversation in repository.userStore.getUser().conversations) {
                    SuspendBlocks(22, core, RefreshConversation(conversation.id)).invoke(null)
                }
            }
        }
    }
}
