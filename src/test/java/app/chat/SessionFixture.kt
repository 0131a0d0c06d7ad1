package app.chat

import api.ApiEnvironment
import app.bridge2.ImageCodec
import app.conversation.model.ImageRecord
import app.conversation.model.RetryOptions
import app.conversation.model.SdkConfig
import app.fields.ConversationFieldStore
import app.files.FileManager
import app.miraren.wrapper.MessagingIntentQueue
import app.serialization.ModelJson
import app.storage.ConversationRepository
import backend.MessagingBackend
import components.StateStore
import dispatch.Dispatcher
import download.DownloadReceiver
import fg.j_2
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import loader.StateLoader
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import settings.ConversationKitSettings
import tasks.TaskHolder

/**
 * What the SDK client sets up around ComponentFactory2 (app-wide parts, against the stand-in
 * backend), and a session started with it. [jwts] are what the host hands out on request.
 */
internal class SessionFixture(val maxRetries: Int = 2) {
    val backend = MessagingBackend().apply { start() }
    val context = RuntimeEnvironment.getApplication()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val dispatcher = Dispatcher()
    val events = CopyOnWriteArrayList<Any?>().also { seen -> dispatcher.listeners.add { seen.add(it) } }
    val fieldStore = ConversationFieldStore()
    val fileManager = FileManager(context, scope)
    val receiver = DownloadReceiver {}
    val jwts = ArrayDeque<String>()
    val jwtCauses = CopyOnWriteArrayList<Exception>()
    var onJwt: suspend (Exception) -> String = { cause -> jwtCauses.add(cause); jwts.removeFirst() }
    val factory = ComponentFactory2(
        MessagingIntentQueue(ApiEnvironment(), setOf(j_2("X-Zendesk-Client", suspend { "mobile/android/sdk/messaging" })), null),
        StateLoader(OkHttpClient(), backend.realtimeUrl, scope),
        MessagingIntentQueue(context, "", ImageCodec(0, ModelJson.json)),
        SessionConnector { onJwt(it) },
        ApiEnvironment(),
        StateStore(context),
        ImageCodec(1, fieldStore),
        TaskHolder(fileManager, null, dispatcher),
        receiver,
        io.sentry.internal.debugmeta.c_2(null, null),
        context,
        ConversationKitSettings(),
        SdkConfig(SdkConfig.App("app1"), backend.baseUrl, backend.baseUrl, RetryOptions(maxRetries, 5, TimeUnit.SECONDS)),
        ModelJson.json,
        dispatcher,
        scope,
    )
    lateinit var session: SessionComponents
    val interactor get() = session.interactor
    val repository get() = interactor.storage as ConversationRepository

    fun start(user: ImageRecord = ImageRecord("")): SessionComponents = runBlocking { factory.startUserSession(user) }.also { session = it }

    fun process(action: Action): Effect = runBlocking { interactor.process(action) }

    fun close() {
        if (::session.isInitialized) session.syncer.stop()
        scope.cancel()
        backend.stop()
    }
}
