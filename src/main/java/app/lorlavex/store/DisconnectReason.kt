package app.lorlavex.store

/**
 * State of the connection to the messaging backend, as a ConnectionStatusChanged event reports it.
 */
enum class DisconnectReason {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CONNECTED_REALTIME
}
