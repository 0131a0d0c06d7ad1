package network

/** Runs a session's requests under the JWT retry rules (ComponentFactory2 builds it under this name). */
typealias NetworkMonitor = app.processing.ActionExecutor
