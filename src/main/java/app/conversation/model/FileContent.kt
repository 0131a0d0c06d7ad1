package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A file attached to a message: where it is served and the name it was sent under.
 */
@Serializable
@SerialName("file")
data class FileContent(val mediaUrl: String, val fileName: String) : MessageContent() {
  override val type: ContentType get() = ContentType.FILE
}
