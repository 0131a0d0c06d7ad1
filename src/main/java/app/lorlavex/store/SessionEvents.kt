package app.lorlavex.store

import app.conversation.model.ImageRecord
import app.conversation.model.Message

/** The realtime connection is back after being lost. */
data class ConnectionRestoredEvent(val connectionStatus: DisconnectReason) : SdkBase()

/** The session's user changed (logged in or created). */
data class UserUpdated(val user: ImageRecord) : SdkBase()

/** A bot handed the conversation [conversationId] to an agent, whose latest [message] is this. */
data class AgentHandoff(val message: Message, val conversationId: String) : SdkBase()
