package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * A conversation: its id, the messages loaded so far, whether older ones remain, and its description and
 * icon.
 */
@Serializable
data class Conversation(
  val id: String,
  val messages: List<Message>,
  val hasPrevious: Boolean,
  val description: String?,
  val iconUrl: String?
)
