package app.dispatch

/** The session's event bus: effects and the SDK events made from them go to its listeners. */
typealias Dispatcher = dispatch.Dispatcher
