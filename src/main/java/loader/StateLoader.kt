package loader

import app.faye.FayeConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import session.ActiveUser
import state.ConversationKitState

/** Makes a user's realtime connection: a socket to [url] over [client], run on [scope]. */
class StateLoader(private val client: OkHttpClient, private val url: String, private val scope: CoroutineScope) {
    fun load(json: Json, user: ActiveUser): ConversationKitState = FayeConnection(client, url, json, user, scope)
}
