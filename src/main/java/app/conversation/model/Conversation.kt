package app.conversation.model

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A conversation: its id, the messages loaded so far, whether older ones remain, its description and
 * icon, whether it is the user's default one, and its metadata.
 */
@Serializable
data class Conversation(
  val id: String,
  val messages: List<Message>,
  val hasPrevious: Boolean,
  val description: String?,
  val iconUrl: String?,
  val status: @Contextual ConversationStatusValue = ConversationStatusValue.UNKNOWN,
  val selected: Boolean = false,
  val metadata: Map<String, @Contextual Any>? = null
) {
  /** The user's side of the conversation: messages written on this device have no display name. */
  val myself: ViewModelKind get() = ViewModelKind(null, null)

  /** When the newest message arrived; null without messages. */
  val lastUpdatedAt: Date? get() = messages.lastOrNull()?.received

  /** The cut-off of the messages shown: the newest one's time. */
  val lastMessage: Date? get() = lastUpdatedAt
}
