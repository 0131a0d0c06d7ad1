package app.conversation.model

/**
 * A message of a conversation.
 */
class Message
