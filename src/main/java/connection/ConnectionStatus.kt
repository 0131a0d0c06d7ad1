package connection

/** The realtime connection's status, as the screen shows it. */
typealias ConnectionStatus = app.lorlavex.store.DisconnectReason
