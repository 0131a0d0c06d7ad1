package app.conversation.model

/**
 * The conversation a message belongs to: another name of [Conversation].
 */
typealias ImageMetadata = Conversation
