package app.conversation.model

/**
 * An activity (typing, read, ...) reported for a conversation.
 */
data class ActivityEvent(val conversationId: String, val type: ControlType)
