package env

import android.content.Context
import app.conversation.model.SdkConfig
import kotlinx.coroutines.CoroutineScope

/** Where a client is made: the app's [context], the SDK's [scope], the channel's [config] and the shared [httpClient]. */
class ClientEnvironment(val context: Context, val scope: CoroutineScope, val config: SdkConfig, val httpClient: Any?)
