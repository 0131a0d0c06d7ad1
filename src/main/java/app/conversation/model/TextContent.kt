package app.conversation.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text content of a message, with the image some texts show above them.
 */
@Serializable
@SerialName("text")
data class TextContent(
  val text: String,
  val actions: List<@Contextual MessageAction>? = null,
  override val blockChatInput: Boolean = false,
  val imageUrl: String? = null
) : MessageContent() {
  override val type: ContentType get() = ContentType.TEXT
}
