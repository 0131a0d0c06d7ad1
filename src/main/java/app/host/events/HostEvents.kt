package app.host.events

import app.conversation.model.ImageRecord

/** The realtime connection's state, as the host app is told it. */
enum class ConnectionKind { DISCONNECTED, CONNECTED_REALTIME, CONNECTING, CONNECTED }

data class ConnectionStatusEvent(val connectionStatus: ConnectionKind)

data class UserUpdatedEvent(val user: ImageRecord)

data class ConversationAdded(val conversationId: String)
