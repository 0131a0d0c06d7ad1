package app.conversation.model

/**
 * The activity a user sends to a conversation: typing started or stopped, or the conversation read.
 */
enum class ControlType {
  TYPING_START,
  TYPING_STOP,
  CONVERSATION_READ
}
