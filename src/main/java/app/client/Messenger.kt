package app.client

import app.lorlavex.store.ConversationApi
import app.lorlavex.store.UserAccessRevokedEvent
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope

/** The messaging client: when the user's access is revoked, it logs the user out of [api]. */
class Messenger(val scopeProvider: Provider<CoroutineScope>, private val api: ConversationApi) {
    suspend fun onUserAccessRevoked(event: UserAccessRevokedEvent) {
        api.logout()
    }
}
