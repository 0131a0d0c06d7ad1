package session

import app.chat.SessionConnector
import app.conversation.model.SdkConfig
import bundle.ComponentBundle
import settings.ConversationKitSettings
import state.ConversationKitState

/**
 * A session's link to the backend: the app's [settings] and [config], its realtime [connection],
 * its API clients ([clients]: app id, user id, messaging API, settings API, environment) and the
 * host app's [connector].
 */
class AgentSession(
    val settings: ConversationKitSettings,
    val config: SdkConfig,
    val connection: ConversationKitState,
    val clients: ComponentBundle,
    val connector: SessionConnector,
)
