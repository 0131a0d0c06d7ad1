package app.jobs

import app.chat.ConversationSyncer
import app.chat.SettingsResult
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository
import kotlin.coroutines.Continuation

/** R8's merged request lambda; kind 2 fetches the app's messaging settings. */
class FetchBlock(private val syncer: ConversationSyncer, completion: Continuation<*>?, val kind: Int) : suspend () -> Any? {
    override suspend fun invoke(): Any? = SettingsResult(SuccessResult((syncer.storage as ConversationRepository).fetchSettings()))
}
