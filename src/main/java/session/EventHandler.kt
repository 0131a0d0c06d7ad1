package session

/** The per-user repository the session's handlers act on (ComponentFactory2 builds it under this name). */
typealias EventHandler = app.storage.ConversationRepository
