/*
 * Event reporting a connection status change as a DisconnectReason.
 */
package app.lorlavex.store

data class ConnectionStatusChanged(
    val connectionStatus: DisconnectReason
): SdkBase()
