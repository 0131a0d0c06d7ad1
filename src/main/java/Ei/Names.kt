package Ei

/** R8's names of the SDK's connection status and of the event telling its change. */
typealias a_2 = app.lorlavex.store.DisconnectReason
typealias i_2 = app.lorlavex.store.ConnectionStatusChanged
