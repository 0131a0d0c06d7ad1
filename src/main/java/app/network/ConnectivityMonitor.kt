package app.network

/** Watches whether the device is online: the app-wide [components.StateStore]. */
typealias ConnectivityMonitor = components.StateStore
