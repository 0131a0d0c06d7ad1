package kit

import app.chat.ActionProcessor
import payload.RequestPayload

/** The conversation kit as BackgroundTaskLambda kinds 5 and 10 use it: its [actionHandler], and the [remoteClient] that takes payloads under [config]'s client key. */
class KitContext(val actionHandler: ActionProcessor, val remoteClient: RemoteClient, val config: KitConfig)

/** Where the kit sends payloads. */
fun interface RemoteClient {
    suspend fun send(clientKey: String, payload: RequestPayload)
}

class KitConfig(val clientKey: String)
