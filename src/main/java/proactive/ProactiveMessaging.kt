package proactive

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import solsavel.Schedule
import solsavel.ScheduleFrequency
import storage.Storage
import storageread.StorageReadLambda

/** The ids of the campaigns shown once already. */
@Serializable
data class CampaignIds(val ids: List<String>)

/** A proactive campaign of the app: its [id] and how often it may be shown. */
@Serializable
internal data class Campaign(val id: String, val schedule: Schedule)

/** Where the campaign state is kept: [keyValueStore], read on [dispatcher]. */
class ProactiveMessagingStorage(val keyValueStore: Storage, val dispatcher: CoroutineDispatcher = Dispatchers.IO)

/**
 * The app's proactive [campaigns] (JSON that [source] gives, BackgroundTaskLambda kind 22 loads and
 * processes them): processing makes each one [due] unless it may be shown once and was.
 */
internal class ProactiveMessagingManager(val storage: ProactiveMessagingStorage, private val source: suspend () -> String) {
    var campaigns: List<Campaign> = emptyList()
    val due = mutableListOf<Campaign>()

    suspend fun loadCampaigns(): List<Campaign> = json.decodeFromString(ListSerializer(Campaign.serializer()), source())

    suspend fun processCampaigns() {
        @Suppress("UNCHECKED_CAST")
        val sentOnce = (withContext(storage.dispatcher, StorageReadLambda(storage, 18)) as List<String>).toMutableList()
        for (campaign in campaigns) {
            if (campaign.schedule.frequency == ScheduleFrequency.ONCE) {
                if (campaign.id in sentOnce) continue
                sentOnce += campaign.id
            }
            due += campaign
        }
        storage.keyValueStore.put(KEY, CampaignIds(sentOnce), CampaignIds::class.java)
    }

    private companion object {
        const val KEY = "ProactiveMessagingStorage.KEY_SEND_ONCE_CAMPAIGN_IDS"
        val json = Json { ignoreUnknownKeys = true }
    }
}
