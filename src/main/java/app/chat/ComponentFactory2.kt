/*
 * Builds the set of objects for one user's session from dependencies injected through the
 * constructor. startUserSession guards the download-complete setup with receiverState and loads
 * the conversation state for the user. It then creates a per-user settings store, an API client
 * that sends app and client id headers, and a separate settings API client. These feed an event
 * handler, a network monitor and several handlers, which are packed into ComponentBundle,
 * StateStore and ConversationSyncer slot holders. The connection syncer is started before it is
 * placed inside the messaging syncer that is returned.
 */
package app.chat

import android.content.Context
import android.content.IntentFilter
import api.ApiEnvironment
import api.SettingsApi
import bundle.ComponentBundle
import app.bridge2.ImageCodec
import components.StateStore
import connectivity.ConnectivityMonitor
import dispatch.Dispatcher
import download.DownloadReceiver
import interceptors.ClientInterceptor
import kit.ConnectionStatus
import loader.StateLoader
import logging.LogSink
import app.miraren.wrapper.SdkClientFactory
import app.conversation.model.ImageRecord
import app.conversation.model.SdkConfig
import network.NetworkMonitor
import persistence.CodecSerializer
import prefs.StorageFactory
import session.ActiveUser
import session.AgentSession
import session.EventHandler
import settings.ConversationKitSettings
import state.ConversationKitState
import storage.StorageAdapter
import tasks.TaskHolder
import java.util.concurrent.atomic.AtomicBoolean

internal class ComponentFactory2(
    private val infrastructure: SdkClientFactory,
    private val networkClient: StateLoader,
    private val sessionDeps: SdkClientFactory,
    private val connector: SessionConnector,
    private val storage: ApiEnvironment,
    private val stateStore: StateStore,
    private val eventBus: ImageCodec,
    private val messageSender: TaskHolder,
    private val receiverState: DownloadReceiver,
    private val connectionTracker: io.sentry.internal.debugmeta.c_2,
    private val context: Context,
    private val settings: ConversationKitSettings,
    private val config: SdkConfig,
    private val json: Zg.c_2,
    private val ioScope: Dispatcher,
    private val coroutineScope: Kg.z_2,
) {
    /**
     * Each call builds a fresh component graph for the given user. Only the receiverState guard
     * carries over between calls. The returned SessionComponents holds the messaging syncer, the
     * per-user storage and the already started connection syncer.
     */
    suspend fun startUserSession(user: ImageRecord): SessionComponents {
        // Register the download-complete receiver only once
        if (!receiverState.isRegistered) {
            u2.b.h(context, receiverState, IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), 2)
            // The flag is set after the call, so a later session that uses the same receiverState
            // skips this block. If the call throws, the flag stays false.
            receiverState.isRegistered = true
        }

        val lorlaVexStorage = sessionDeps.createLorlaVexStorage()
        val activeUser = ActiveUser(user)
        val lorlaVexState: ConversationKitState =
            networkClient.load(json, activeUser)

        val analytics = sessionDeps.createSharedStorage()
        val appUserId = user.id
        // The store name ends with the user id, so id 42 gives a name ending in "user.42" and each
        // app user keeps separate settings. The three casts throw ClassCastException if the slots
        // of sessionDeps hold other types.
        val accountSettingsClient =
            StorageFactory.create(
                "zendesk.lorlavex.user.$appUserId",
                sessionDeps.first as Context,
                CodecSerializer(sessionDeps.third as ImageCodec),
                sessionDeps.second as String,
            )
        val mInfo0 = StorageAdapter(accountSettingsClient, 1)

        val socketManager = sessionDeps.createSocketManager(config.app.id)
        val clientHolder =
            ComponentBundle().apply {
                first = mInfo0
                second = socketManager
                third = lorlaVexStorage
                fourth = analytics
                fifth = storage
            }

        val appId = config.app.id
        val baseUrl = config.baseUrl
        val settingsBaseUrl = config.settingsBaseUrl
        // appId and clientId are read once here and captured by the header lambdas below. Later
        // changes to the stored client id are not seen by this API client.
        val clientId = lorlaVexStorage.clientId()

        // Set up API client
        val apiClient =
            infrastructure.createApiClient(
                baseUrl,
                gg.m_2.v0(
                    fg.j_2("x-smooch-appid", suspend { appId }),
                    fg.j_2("x-smooch-clientid", suspend { clientId }),
                ),
            )

        // Set up Settings API client with logging interceptor
        val loggingInterceptor = Dh.c_2(LogSink(27)).apply {
            level = Dh.a_2.NONE
            level
        }
        // The settings client uses its own base URL and its own HTTP client, which carries the
        // ClientInterceptor and the logging interceptor set to NONE. It does not get apiClient's
        // header lambdas.
        val settingsApiClient: SettingsApi =
            infrastructure
                .createServiceFactory(
                    settingsBaseUrl,
                    infrastructure.createHttpClient(
                        gg.m_2.v0(
                            ClientInterceptor(infrastructure.second as Set<Nothing>),
                            loggingInterceptor,
                        ),
                    ),
                ).create(SettingsApi::class.java)

        // Set up Settings Client
        val settingsClient =
            ComponentBundle(appId, appUserId, apiClient, settingsApiClient, infrastructure.first as ApiEnvironment)

        // AgentSession starts from the state that networkClient.load returned for this user.
        val agentSession = AgentSession(settings, config, lorlaVexState, settingsClient, connector)
        val eventHandler = EventHandler(activeUser, clientHolder, agentSession, config, stateStore)
        val networkMonitor = NetworkMonitor(eventHandler, config.options)
        // holder groups the event handler with the shared eventBus, ioScope and coroutineScope.
        // Only the messaging syncer below uses it.
        val holder =
            ComponentBundle().apply {
                first = eventHandler
                second = eventBus
                third = ioScope
                fourth = networkMonitor
                fifth = coroutineScope
            }

        val activityHandler =
            app.miraren.core.database.d_2(
                eventHandler,
                networkMonitor,
                ioScope,
                23,
                false,
            )

        val messageHandler =
            TaskHolder(eventHandler, networkMonitor, ioScope)

        val connectionHandler =
            io.sentry.internal.debugmeta.c_2(eventHandler, networkMonitor)

        val connectivity = ConnectivityMonitor(context)
        // This local StateStore is separate from the injected stateStore field. It bundles the
        // handlers built above and becomes the syncer's sixth slot.
        val state =
            StateStore(0).apply {
                first = eventHandler
                second = ioScope
                third = networkMonitor
                fourth = connectivity
                fifth = coroutineScope
                sixth = activityHandler
                seventh = connectionHandler
            }

        // Connection status starts out disconnected
        val syncer =
            ConversationSyncer(0).apply {
                first = ioScope
                second = stateStore
                third = coroutineScope
                fourth = lorlaVexState
                fifth = eventHandler
                sixth = state
                seventh = networkMonitor
                // One status object, built from DISCONNECTED, fills both the eighth and ninth
                // slots, so both slots refer to the same instance.
                val connectionStatus = Ng.X_2.c(ConnectionStatus.DISCONNECTED)
                eighth = connectionStatus
                ninth = connectionStatus
                // The flag starts false, and the tenth and eleventh slots stay unset on this
                // instance.
                twelfth = AtomicBoolean(false)
            }
        // The injected stateStore is started before the syncer that holds it, and observe runs
        // only after start.
        stateStore.start()
        syncer.start()
        syncer.observe()

        val trackerWrapper = ImageCodec(25, connectionTracker)

        // A second ConversationSyncer serves as the messaging syncer. It fills all twelve slots
        // and reaches the started syncer through its sixth slot, so both share eventHandler,
        // networkMonitor and lorlaVexState.
        val messagingInteractor =
            ConversationSyncer(0).apply {
                fifth = eventHandler
                fourth = lorlaVexState
                second = eventBus
                third = messageSender
                seventh = networkMonitor
                sixth = syncer
                eighth = holder
                ninth = messageHandler
                tenth = connectionHandler
                eleventh = activityHandler
                twelfth = trackerWrapper
                first = ioScope
            }

        return SessionComponents(
            messagingInteractor,
            lorlaVexStorage,
            syncer,
        )
    }
}
