/*
 * Builds the client-wide parts through ClientAssembly against a local MessagingBackend, and starts
 * a user session with them for tests. The constructor starts the backend first and then derives
 * the SDK config from its base URL, so start must run after construction and before interactor,
 * repository or process are used. Dispatcher events are copied into events, and JWT requests are
 * answered from the jwts queue while their causes are recorded. close stops the session's syncer
 * if a session was started, then cancels the scope and stops the backend.
 */
package app.chat

import app.conversation.model.ImageRecord
import app.miraren.media.SharedCallbacks
import assembly.ClientAssembly
import env.ClientEnvironment
import state.ClientState
import app.conversation.model.RetryOptions
import app.conversation.model.SdkConfig
import app.storage.ConversationRepository
import backend.MessagingBackend
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment

/**
 * What the SDK client sets up around ComponentFactory2 (app-wide parts, against the stand-in
 * backend, made by the program's ClientAssembly), and a session started with it. [jwts] are what the host hands out on request.
 */
internal class SessionFixture(val maxRetries: Int = 2) {
    /**
     * Started here so that baseUrl is ready when config is built below.
     */
    val backend = MessagingBackend().apply { start() }
    val context = RuntimeEnvironment.getApplication()
    /**
     * A SupervisorJob keeps one failing child from cancelling the others; Dispatchers.IO runs the
     * client's background work.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * The same backend URL is passed for both endpoints; the retry count comes from maxRetries.
     */
    val config = SdkConfig(SdkConfig.App("app1"), backend.baseUrl, backend.baseUrl, RetryOptions(maxRetries, 5, TimeUnit.SECONDS))

    /** The program's client parts (assembly.ClientAssembly) on the stand-in backend. */
    val assembly = ClientAssembly(ClientEnvironment(context, scope, config, OkHttpClient()), ClientState(), SharedCallbacks(15))
    val dispatcher = assembly.dispatcher
    /**
     * CopyOnWriteArrayList lets tests read events while dispatcher listeners append to it from
     * other threads.
     */
    val events = CopyOnWriteArrayList<Any?>().also { seen -> dispatcher.listeners.add { seen.add(it) } }
    val fieldStore = assembly.fieldStore
    val fileManager = assembly.fileManager
    val receiver = assembly.receiver
    val jwts = ArrayDeque<String>()
    val jwtCauses = CopyOnWriteArrayList<Exception>()
    /**
     * The default answer records the cause and takes the next queued token; removeFirst throws
     * NoSuchElementException if the queue is empty.
     */
    var onJwt: suspend (Exception) -> String = { cause -> jwtCauses.add(cause); jwts.removeFirst() }
    /**
     * The assembly's onJwt calls through this var, so a test can replace onJwt after construction.
     */
    val factory = assembly.factory.also { assembly.callbacks.onJwt = { onJwt(it) } }
    lateinit var session: SessionComponents
    val interactor get() = session.interactor
    /**
     * Casts the interactor's storage; this throws ClassCastException if the storage is another
     * type.
     */
    val repository get() = interactor.storage as ConversationRepository

    /**
     * Blocks until the session has started, then keeps it for interactor and close.
     */
    fun start(user: ImageRecord = ImageRecord("")): SessionComponents = runBlocking { factory.startUserSession(user) }.also { session = it }

    fun process(action: Action): Effect = runBlocking { interactor.process(action) }

    fun close() {
        // The isInitialized check lets a fixture be closed even if start was never called.
        if (::session.isInitialized) session.syncer.stop()
        scope.cancel()
        backend.stop()
    }
}
