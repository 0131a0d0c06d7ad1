package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Text content of a message.
 */
@Serializable
@SerialName("text")
data class TextContent(val text: String) : MessageContent() {
  override val type: ContentType get() = ContentType.TEXT
}
