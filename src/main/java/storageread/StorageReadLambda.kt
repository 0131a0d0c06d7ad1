package storageread

import kotlinx.coroutines.CoroutineScope
import proactive.CampaignIds
import proactive.ProactiveMessagingStorage

/** R8's merged block; kind 18 reads the ids of the campaigns sent once ([storage]'s; none at first). */
class StorageReadLambda(private val storage: ProactiveMessagingStorage, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        storage.keyValueStore.get("ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS", CampaignIds::class.java)?.ids ?: emptyList<String>()
}
