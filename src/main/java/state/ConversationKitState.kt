package state

/** A session's realtime connection, loaded for its user (see loader.StateLoader). */
typealias ConversationKitState = app.faye.FayeConnection
