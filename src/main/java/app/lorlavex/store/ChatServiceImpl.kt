/*
 * Implements ConversationApi over one ChatSession. Each suspend method except getCurrentUser and
 * logout wraps its arguments in an action object, passes it to session.dispatch and returns
 * whatever dispatch gives back. invalidate, getCurrentUser and logout branch on
 * session.sessionState being ConnectedState or DisconnectedState. Listener registration edits
 * eventDispatcher.listeners in place, and proactive message status events go straight to that
 * dispatcher. loadLocale, fetchConfig and loginUser share one mutex.
 */
package app.lorlavex.store

import app.chat.CaptureParams
import app.chat.ChatSession
import app.chat.ConnectedState
import app.chat.DisconnectedState
import app.chat.DownloadAttachmentAction
import app.chat.DownloadTranscriptAction
import app.chat.FetchSettings as FetchConfigAction
import app.chat.UpdateAppUserLocale
import app.chat.GetConversation
import app.chat.CreateUser
import app.chat.GetWaitTimeForConversation
import app.chat.HandleEventAction
import app.chat.ImageSize
import app.chat.LoadLocaleAction
import app.chat.LoadMoreMessages as LoadMoreMessagesAction
import app.chat.LoginUser
import app.chat.ProactiveMessageReferral
import app.chat.RefreshTokenAction
import app.chat.RenderItemAction
import app.chat.SendActivityData
import app.chat.SendMessage
import app.chat.SendPostbackAction
import app.chat.SetVisitType
import app.chat.SyncStateAction
import app.chat.send.EventHandler
import app.conversation.model.ControlType
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import app.conversation.model.SdkConfig
import app.conversation.model.SendMode
import app.dispatch.Dispatcher
import app.events.EventBus
import app.state.Store
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The store passed in is also what getEventBus hands out, so callers see this same Store object as
 * their EventBus.
 */
class ChatServiceImpl(
    private val session: ChatSession,
    val store: Store,
    val eventDispatcher: Dispatcher
) : ConversationApi {

    /**
     * Only loadLocale, fetchConfig and loginUser hold this lock, so those three dispatches never
     * overlap each other. Every other call runs without it.
     */
    private val mutex: Mutex = Mutex()
    /**
     * This is captured once at construction. getConnectionState returns this same reference rather
     * than rereading session.stateFlow.
     */
    private val connectionState = session.stateFlow

    override suspend fun downloadAttachment(conversationId: String, message: Message) {
        session.dispatch(DownloadAttachmentAction(conversationId, message))
    }

    override suspend fun sendMessage(message: Message, conversationId: String) =
        session.dispatch(SendMessage(message, conversationId))

    override suspend fun renderItem(index: Int) =
        session.dispatch(RenderItemAction(index))

    override suspend fun setVisitType(mode: SendMode) {
        session.dispatch(SetVisitType(mode))
    }

    /**
     * The lock is held until dispatch returns, so a fetchConfig or loginUser started meanwhile
     * suspends until then. The dispatch result is cast to Result<Unit> before it is returned.
     */
    override suspend fun loadLocale(locale: Int?) = mutex.withLock {
        session.dispatch(LoadLocaleAction(locale)) as Result<Unit> }

    override suspend fun updateAppUserLocale(deviceLocale: String) {
        session.dispatch(UpdateAppUserLocale(deviceLocale))
    }

    override suspend fun setTypingState(value: Int, enabled: Boolean) =
        session.dispatch(CaptureParams(value = value, enabled = enabled))

    override fun getSettings() = session.config

    override fun unregisterListener(listener: EventHandler) {
        // removeAll drops every entry equal to the listener. If two equal handlers got into the
        // list by another path, both go, and nothing changes when none is present.
        eventDispatcher.listeners.removeAll { it == listener }
    }

    override fun registerListener(listener: EventHandler) {
        val listeners = eventDispatcher.listeners
        // The contains check keeps this path from adding a duplicate. Registering the same handler
        // twice leaves exactly one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Goes straight to the dispatcher without creating a session action.
     */
    override fun dispatchProactiveMessageStatus(event: ProactiveMessageStatusChanged) {
        eventDispatcher.dispatchEvent(event)
    }

    override suspend fun createUser() = session.dispatch(CreateUser)

    /**
     * Tears down local session work without dispatching anything. The connected state is only torn
     * down if it is current when this runs.
     */
    override fun invalidate() {
        val s = session
        // Nulling the job after cancel means a second invalidate sees null and skips the cancel.
        s.pendingJob?.cancel()
        s.pendingJob = null
        when (val status = s.sessionState) {
            is DisconnectedState -> Unit
            is ConnectedState -> {
                // Reconnect and poll jobs are each cancelled and nulled before the agent session
                // is closed and the client holder released.
                val lifecycle = status.lifecycleManager
                lifecycle.reconnectJob?.cancel()
                lifecycle.reconnectJob = null
                lifecycle.pollJob?.cancel()
                lifecycle.pollJob = null
                lifecycle.flagHolder.set(false)
                lifecycle.agentSession.close()
                val clientHolder = lifecycle.clientHolder
                clientHolder.clear()
                // The holder is emptied first and then unregistered from its own registry.
                clientHolder.registry.unregister(clientHolder)
            }
        }
        // Runs in both states. It clears s.eventDispatcher, the session's dispatcher, which this
        // class never checks is the same object as its eventDispatcher field.
        s.eventDispatcher.listeners.clear()
    }

    /**
     * Shares the mutex with loadLocale and loginUser. The result is cast to Result<SdkConfig>.
     */
    override suspend fun fetchConfig() = mutex.withLock {
        session.dispatch(FetchConfigAction) as Result<SdkConfig> }

    override suspend fun refreshToken() {
        session.dispatch(RefreshTokenAction)
    }

    override fun getConnectionState() = connectionState

    override suspend fun sendProactiveMessageReferral(proactiveMessageId: Int?, conversationId: String) =
        session.dispatch(ProactiveMessageReferral(conversationId = conversationId, proactiveMessageId = proactiveMessageId))

    /**
     * Returns null whenever the session is disconnected. Otherwise the user comes from the current
     * connection's userStore.
     */
    override suspend fun getCurrentUser(): ImageRecord? {
        val status = session.sessionState
        if (status is ConnectedState) {
            return status.connection.userStore.getUser()
        }
        return null
    }

    /**
     * The size, null included, goes unchanged into the ImageSize action.
     */
    override suspend fun markRead(size: Int?) = session.dispatch(ImageSize(size = size))

    override suspend fun handleEvent(eventId: Int) {
        session.dispatch(HandleEventAction(eventId = eventId))
    }

    override suspend fun downloadTranscript(
        conversationId: String,
        authToken: String,
        brandName: String
    ) {
        session.dispatch(DownloadTranscriptAction(conversationId, authToken, brandName))
    }

    override suspend fun getWaitTimeForConversation(conversationId: String) =
        session.dispatch(GetWaitTimeForConversation(conversationId))

    override suspend fun getConversation(conversationId: String) =
        session.dispatch(GetConversation(conversationId))

    override fun getEventBus(): EventBus = store

    /**
     * Login waits for any running loadLocale or fetchConfig to finish, since all three take the
     * same mutex.
     */
    override suspend fun loginUser(jwt: String) = mutex.withLock {
        session.dispatch(LoginUser(jwt)) as Result<Unit> }

    override suspend fun loadMoreMessages(conversationId: String, beforeTimestamp: Double) =
        session.dispatch(LoadMoreMessagesAction(conversationId = conversationId, beforeTimestamp = beforeTimestamp))

    override suspend fun sendPayload(controlType: ControlType, conversationId: String) {
        session.dispatch(SendActivityData(activityData = controlType, conversationId = conversationId))
    }

    override suspend fun syncState() {
        session.dispatch(SyncStateAction)
    }

    override suspend fun sendPostback(conversationId: String, actionId: String) =
        session.dispatch(SendPostbackAction(conversationId, actionId))

    /**
     * Both branches call disconnect on the current state's sessionHandler and return its result
     * unchanged, typed as Any?.
     */
    override suspend fun logout(): Any? {
        val s = session
        return when (val status = s.sessionState) {
            is DisconnectedState -> {
                status.sessionHandler.disconnect()
            }
            is ConnectedState -> {
                status.sessionHandler.disconnect()
            }
        }
    }

}
