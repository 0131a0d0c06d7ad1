package setup

import android.os.Handler
import android.os.Looper
import app.chat.ChatSession
import app.conversation.model.ImageRecord
import app.lorlavex.LorlaVex
import app.lorlavex.store.ChatServiceImpl
import app.state.Store
import assembly.ClientAssembly
import client.Client
import client.Failure
import client.Success
import extras.ClientExtras
import kotlinx.coroutines.Dispatchers
import listeners.ClientCallback
import settings.ClientSettings
import state.ClientState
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
     * Starts the session of the assembly's user (restored from the install, else a new anonymous
     * one; a known user is kept for the next start) and makes the client on it: Success(Client), or Failure when the session can't start.
     * The outcome also goes to [callback], through the main thread when [async].
     */
    suspend fun create(assembly: ClientAssembly, callback: ClientCallback, async: Boolean): Any {
        val result = try {
            val environment = assembly.environment
            val state = assembly.state
            val user = state.user ?: ClientState.restore(environment.context) ?: ImageRecord("")
            val components = assembly.factory.startUserSession(user)
            state.user = user
            state.components = components
            if (user.id.isNotEmpty()) ClientState.persist(environment.context, user)
            val session = ChatSession(components, environment.config, assembly.dispatcher, environment.scope)
            val api = ChatServiceImpl(session, Store(), assembly.dispatcher)
            Success(
                Client(
                    ClientSettings(environment.config),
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
