package client

import extras.ClientExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import settings.ClientSettings
import setup.ClientHooks
import threading.DispatcherHolder

/**
 * The messaging SDK's client: its [settings], the host's [hooks] and, once initialised, the user's
 * started session in [extras]. The default client (nothing initialised) has empty extras.
 */
class Client(
    val settings: ClientSettings,
    val scope: CoroutineScope,
    val dispatcher: DispatcherHolder,
    val hooks: ClientHooks,
    val extras: ClientExtras,
) {
    companion object {
        /** Held while a client is made, so two callers never make two. */
        val mutex = Mutex()

        /** The initialised client; null until an initialise succeeds. */
        @Volatile
        var instance: Client? = null

        val scope = CoroutineScope(SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    }
}

/**
 * A channel key: Base64 of the JSON `{"settings_url": ...}` the messaging app's settings are read
 * from; the URL tells the backend and the app.
 */
class ChannelKey(val value: String) {
    val settingsUrl: String
        get() {
            val json = String(android.util.Base64.decode(value, android.util.Base64.DEFAULT))
            return kotlinx.serialization.json.Json.parseToJsonElement(json).let {
                (it as kotlinx.serialization.json.JsonObject).getValue("settings_url").toString().trim('"')
            }
        }
}

/** An initialise that gave [value]. */
data class Success(val value: Any)

/** An initialise that failed with [cause]. */
data class Failure(val cause: Throwable)
