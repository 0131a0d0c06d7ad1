package app.sync

import app.chat.ConversationSyncer
import app.chat.RefreshConversation
import app.core.ConnectionStatus
import app.faye.FayeConnection
import app.storage.ConversationRepository
import dispatch.IndexedEmitter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * R8's merged loop of the syncer; kind 24 refreshes: each time the realtime connection is up, every
 * conversation of the user is fetched again (messages may have come while it was down) and the
 * effects go to the syncer's dispatcher.
 */
class RefreshBlock(private val syncer: ConversationSyncer, completion: Continuation<*>?, val kind: Int) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = syncer.storage as ConversationRepository
        val dispatcher = syncer.sessionHolder as IndexedEmitter<Any?>
        (syncer.connection as FayeConnection).state.collect { status ->
            if (status == ConnectionStatus.CONNECTED_REALTIME) {
                for (conversation in repository.userStore.getUser().conversations) {
                    dispatcher.emit(syncer.process(RefreshConversation(conversation.id)))
                }
            }
        }
    }
}
