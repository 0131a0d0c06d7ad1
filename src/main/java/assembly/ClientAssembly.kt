package assembly

import androidx.lifecycle.a0_2
import api.ApiEnvironment
import app.bridge2.ImageCodec
import app.chat.ComponentFactory2
import app.chat.SessionConnector
import app.fields.ConversationFieldStore
import app.files.FileManager
import app.miraren.media.SharedCallbacks
import app.miraren.persistence.PersistedUserStore
import app.miraren.wrapper.SdkClientFactory
import app.serialization.ModelJson
import components.StateStore
import dispatch.Dispatcher
import download.DownloadReceiver
import env.ClientEnvironment
import fg.j_2
import loader.StateLoader
import messaging.settings.UserColors
import okhttp3.OkHttpClient
import settings.ConversationKitSettings
import state.ClientState
import tasks.TaskHolder

/**
 * The parts a client is made of, for one [environment]: the SDK's event [dispatcher], the
 * conversation fields and files, the download receiver, and the [factory] that starts a user's
 * session against the channel's backend; JWTs come from the host through [callbacks].
 */
class ClientAssembly(val environment: ClientEnvironment, val state: ClientState, val callbacks: SharedCallbacks) {
    private val context = environment.context
    private val scope = environment.scope
    val dispatcher = Dispatcher()

    /** The holder of [dispatcher] through which errors and statuses go to the SDK's listeners (BackgroundTaskLambda kinds 19 and 20). */
    val userColors = UserColors { dispatcher }
    val fieldStore = ConversationFieldStore()
    val fileManager = FileManager(context, scope)
    val receiver = DownloadReceiver {}
    private val realtimeUrl = environment.config.baseUrl + "faye"
    private val sessionDeps = SdkClientFactory(context, "", ImageCodec(0, ModelJson.json))

    /** The SDK's client-wide storage: the persisted user and the conversation screens' drafts. */
    val storage = sessionDeps.createLorlaVexStorage()
    val userStore = PersistedUserStore(storage)
    val analyticsStorage = a0_2(storage)

    internal val factory = ComponentFactory2(
        SdkClientFactory(ApiEnvironment(), setOf(j_2("X-Zendesk-Client", suspend { "mobile/android/sdk/messaging" })), null),
        StateLoader(environment.httpClient as? OkHttpClient ?: OkHttpClient(), realtimeUrl, scope),
        sessionDeps,
        SessionConnector { callbacks.fetchJwt(it) },
        ApiEnvironment(),
        StateStore(context),
        ImageCodec(1, fieldStore),
        TaskHolder(fileManager, null, dispatcher),
        receiver,
        io.sentry.internal.debugmeta.c_2(fileManager, environment.config.baseUrl.trimEnd('/')),
        context,
        ConversationKitSettings(),
        environment.config,
        ModelJson.json,
        dispatcher,
        scope,
    )
}
