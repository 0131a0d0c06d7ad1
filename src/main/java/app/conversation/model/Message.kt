package app.conversation.model

import java.util.Date
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * A message of a conversation: who wrote it, its delivery status, when it was received and created, its
 * content and metadata, the id of its source and the id it was given on this device.
 */
@Serializable
data class Message(
  val id: String,
  val author: ViewModelKind,
  val status: MessageStatus,
  @Contextual val received: Date,
  @Contextual val created: Date?,
  val content: MessageContent,
  val metadata: Map<String, @Contextual Any>?,
  val sourceId: String?,
  val localId: String,
  val payload: String? = null
) {
  /** Who sent it, as a participant of its conversation. */
  val sender: ViewModelKind get() = author

  fun timestamp(): Date = created ?: received

  fun isAuthoredBy(participant: ViewModelKind): Boolean = author.displayName == participant.displayName

  /** Whether it had arrived by [cutOff] (every message does when there is none). */
  fun isVisibleFor(cutOff: Date?): Boolean = cutOff == null || !received.after(cutOff)

  companion object {
    /** A new message of this device's user, pending until the backend has it. */
    fun create(content: MessageContent, metadata: Map<String, Any>? = null, payload: String? = null): Message {
      val id = UUID.randomUUID().toString()
      return Message(id, ViewModelKind(null, null), PendingMessage(), Date(), Date(), content, metadata, null, id, payload)
    }
  }
}
