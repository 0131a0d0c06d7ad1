package app.chat.events

/** The session listeners of a conversation screen. */
object ConversationEvents {
    /** Stops each listener in [listeners] hearing of the session's events. */
    fun clear(listeners: List<() -> Unit>) = listeners.forEach { it() }
}
