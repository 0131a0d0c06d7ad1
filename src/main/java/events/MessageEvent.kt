package events

/** Tells the host app that a conversation extension was shown: event [id], [timestamp] and its [target]. */
data class MessageEvent(val id: String, val timestamp: String, val target: Target)

/** The conversation and URL of a conversation extension. */
data class Target(val conversationId: String, val url: String)
