package app.lorlavex.store

import app.conversation.model.ImageRecord

/** The realtime connection is back after being lost. */
data class ConnectionRestoredEvent(val connectionStatus: DisconnectReason) : SdkBase()

/** The session's user changed (logged in or created). */
data class UserUpdated(val user: ImageRecord) : SdkBase()
