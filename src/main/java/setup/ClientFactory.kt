package setup

import android.os.Handler
import android.os.Looper
import app.chat.ChatSession
import app.chat.listener.MessagingEventDispatcher
import app.chat.send.EventHandler
import app.chat.UserAccessRevoked
import app.client.Messenger
import app.coroutines.BackgroundTaskLambda
import app.core.Messaging
import app.core.MessagingComponent
import app.conversation.model.ImageRecord
import app.lorlavex.LorlaVex
import app.lorlavex.store.ChatServiceImpl
import app.lorlavex.store.FailureResult
import app.messaging.CampaignReporter
import app.messaging.SolsaVel
import app.proactive.tracking.ProactiveStatusTracker
import app.state.Store
import app.storage.ConversationRepository
import assembly.ClientAssembly
import client.Client
import client.Failure
import client.Success
import extras.ClientExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ClientCallback
import settings.ClientSettings
import threading.DispatcherHolder

/** What the host hooks into the SDK: [onEvent] gets the SDK's events for the host. */
class ClientHooks(val onEvent: (Any) -> Unit) {
    companion object {
        val DEFAULT = ClientHooks {}
    }
}

/** Makes SDK clients. */
class ClientFactory {
    /**
     * Starts the session of the assembly's user (restored from the SDK's storage, else a new anonymous
     * one; a known user is kept for the next start) and makes the client on it: Success(Client), or Failure when the session can't start.
     * The outcome also goes to [callback], through the main thread when [async].
     */
    suspend fun create(assembly: ClientAssembly, callback: ClientCallback, async: Boolean): Any {
        val result = try {
            val environment = assembly.environment
            val state = assembly.state
            val user = state.user ?: assembly.userStore.getUser() ?: ImageRecord("")
            val components = assembly.factory.startUserSession(user)
            state.user = user
            state.components = components
            if (user.id.isNotEmpty()) assembly.userStore.saveUser(user)
            val session = ChatSession(components, environment.config, assembly.dispatcher, environment.scope)
            val api = ChatServiceImpl(session, Store(), assembly.dispatcher)
            // The SDK's own listeners: the store's bus, the host's hook, the messenger (a revoked user is
            // logged out) and the proactive messages' tracker, which hears the statuses the campaign
            // reporter and the active component send.
            val tracker = ProactiveStatusTracker(environment.scope)
            SolsaVel.reporter = CampaignReporter(environment.scope, assembly.userColors)
            Messaging.activeComponent = MessagingComponent(environment.scope, assembly.userColors)
            listOf(EventHandler(2, api.store), EventHandler(4, MessagingEventDispatcher(ClientHooks.DEFAULT.onEvent)),
                EventHandler(5, Messenger({ environment.scope }, api)), EventHandler(6, tracker)).forEach(api::registerListener)
            // Access revoked by a failure (an expired JWT among them) goes to the listeners as an SDK error (kind 19).
            assembly.dispatcher.listeners.add { effect ->
                if (effect is UserAccessRevoked && effect.result is FailureResult) {
                    environment.scope.launch { BackgroundTaskLambda(effect.result, assembly.userColors, 19).invoke(this) }
                }
            }
            // The app's messaging settings, as its settings URL serves them, go to the screens.
            val settings = (components.syncer.storage as ConversationRepository).fetchSettings()
            Success(
                Client(
                    ClientSettings(environment.config, settings.messaging),
                    environment.scope,
                    DispatcherHolder(Dispatchers.IO),
                    ClientHooks.DEFAULT,
                    ClientExtras(environment.context, session, api, LorlaVex(api, session), assembly),
                )
            )
        } catch (e: Exception) {
            Failure(e)
        }
        if (async) Handler(Looper.getMainLooper()).post { callback.onResult(result) } else callback.onResult(result)
        return result
    }

    companion object {
        val shared = ClientFactory()
    }
}
