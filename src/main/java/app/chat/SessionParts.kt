package app.chat

/**
 * The host app's side of a session: it hands out a new JWT when the user's one expired or was
 * refused ([fetchJwt] gets the error that asked for it).
 */
class SessionConnector(val fetchJwt: suspend (Exception) -> String)

/**
 * One user's started session: the [interactor] that runs actions, the client-wide [storage] and the
 * running realtime [syncer].
 */
class SessionComponents(val interactor: ConversationSyncer, val storage: Any?, val syncer: ConversationSyncer)

/** Holds the action a request lambda sends. */
class RequestHolder(val action: Any)
