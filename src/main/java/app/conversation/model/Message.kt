package app.conversation.model

import java.util.Date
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
  val localId: String
)
