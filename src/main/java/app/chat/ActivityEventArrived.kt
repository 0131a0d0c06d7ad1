package app.chat

import app.conversation.model.ActivityEvent

/**
 * Result carrying an activity event (typing, read, ...) that arrived for a conversation.
 */
data class ActivityEventArrived(val event: ActivityEvent) : ConversationResult()
