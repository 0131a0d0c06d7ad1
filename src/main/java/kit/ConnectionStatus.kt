package kit

/** The state of the realtime connection. */
typealias ConnectionStatus = app.lorlavex.store.DisconnectReason
