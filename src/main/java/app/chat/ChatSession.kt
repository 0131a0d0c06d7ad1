package app.chat

import app.chat.send.ChatEventCollector
import app.conversation.model.SdkConfig
import app.dispatch.Dispatcher
import app.faye.FayeConnection
import app.lorlavex.store.ChannelBase
import app.lorlavex.store.DisconnectReason
import app.lorlavex.store.FailureResult
import app.lorlavex.store.SuccessResult
import app.storage.ConversationRepository
import java.io.Closeable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * The conversation API's view of one user's started session: [dispatch] runs an action through the
 * session's interactor and hands its effect, and the SDK events made from it, to [eventDispatcher];
 * [stateFlow] is the realtime connection's status, whose changes go out as ConnectionStatusChanged
 * through the connection-status manager.
 */
class ChatSession(components: SessionComponents, val config: SdkConfig, val eventDispatcher: Dispatcher, scope: CoroutineScope) {
    private val interactor = components.interactor
    private val syncer = components.syncer
    private val repository = interactor.storage as ConversationRepository
    val stateFlow: StateFlow<DisconnectReason> = (syncer.connection as FayeConnection).state
    var pendingJob: Job? = null
    private val clients = SessionClients(components, openSessions).also(openSessions::register)
    var sessionState: SessionState = ConnectedState(SessionLifecycle(syncer, clients), repository, SessionHandler(this))

    init {
        eventDispatcher.listeners.add { value -> if (value is ConversationResult) EventReducer(repository).reduce(value).forEach(eventDispatcher::emit) }
        // The connection-status manager (ChatEventCollector kind 1) tells each change to the listeners.
        val statusManager = Fi.Q0_2(MutableStateFlow(stateFlow.value), Da.i_2(eventDispatcher.listeners), scope, {}, {})
        pendingJob = scope.launch { stateFlow.drop(1).collect(ChatEventCollector(1, statusManager)) }
    }

    /**
     * Runs [action]; its effect goes to the listeners, and the caller gets its outcome as a Result:
     * the value or the failure of the effect's ChannelBase, else the effect itself.
     */
    suspend fun dispatch(action: ConversationAction): Any? {
        val state = sessionState
        if (state !is ConnectedState) return Result.failure<Unit>(IllegalStateException("No user session"))
        val effect = interactor.process(action)
        eventDispatcher.emit(effect)
        return when (val outcome = effect.outcome()) {
            is SuccessResult -> Result.success(outcome.value)
            is FailureResult -> Result.failure(outcome.cause)
            else -> Result.success(effect)
        }
    }

    private fun ConversationResult.outcome(): ChannelBase? =
        javaClass.methods.firstOrNull { it.name == "getResult" && it.parameterCount == 0 }?.invoke(this) as? ChannelBase

    companion object {
        /** The clients of the sessions not yet invalidated. */
        val openSessions = SessionRegistry()
    }
}

/** Whether the conversation API has a user session to act on. */
sealed class SessionState

/** A started session: its realtime [lifecycleManager], its repository ([connection]) and its [sessionHandler]. */
class ConnectedState(val lifecycleManager: SessionLifecycle, val connection: ConversationRepository, val sessionHandler: SessionHandler) : SessionState()

/** No user session: logging out has nothing to do. */
class DisconnectedState(val sessionHandler: SessionHandler) : SessionState()

/** The running syncer's loops and realtime connection, as invalidate releases them. */
class SessionLifecycle(private val syncer: ConversationSyncer, val clientHolder: SessionClients) {
    var reconnectJob: Job?
        get() = syncer.reconnectJob as Job?
        set(value) { syncer.reconnectJob = value }
    var pollJob: Job?
        get() = syncer.refreshJob as Job?
        set(value) { syncer.refreshJob = value }
    val flagHolder get() = syncer.twelfth as AtomicBoolean
    val agentSession = Closeable { syncer.stop() }
}

/** The sessions not yet invalidated. */
class SessionRegistry {
    val open: MutableSet<SessionClients> = java.util.concurrent.CopyOnWriteArraySet()

    fun register(clients: SessionClients) = open.add(clients)

    fun unregister(clients: SessionClients) = open.remove(clients)
}

/** The started [components] of a session, held in [registry] while the session is open. */
class SessionClients(components: SessionComponents, val registry: SessionRegistry) {
    var components: SessionComponents? = components
        private set

    fun clear() {
        components = null
    }
}

/** Logs the session's user out; a session without a user fails. */
class SessionHandler(private val session: ChatSession) {
    suspend fun disconnect(): Any? = session.dispatch(LogoutUser)
}
