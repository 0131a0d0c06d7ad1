package app.conversation.model

/**
 * An activity (typing, read, ...) reported for a conversation.
 */
class ActivityEvent
