package app.features

import app.lorlavex.store.ConversationApi

/** The app's remote feature flags: its messaging settings as the conversation API fetches them. */
class FeatureFlagManager(private val api: ConversationApi) {
    @Volatile
    var flags: Any? = null
        private set

    suspend fun refreshFeatureFlags() {
        (api.fetchConfig() as Result<*>).onSuccess { flags = it }
    }
}
