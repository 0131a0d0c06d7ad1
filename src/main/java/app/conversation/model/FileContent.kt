package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A file attached to a message: where it is served, the name it was sent under, its type and size
 * (when the backend tells them).
 */
@Serializable
@SerialName("file")
data class FileContent(val mediaUrl: String, val fileName: String, val mimeType: String = "", val size: Long = 0) : MessageContent() {
  override val type: ContentType get() = ContentType.FILE

  /** The cells' name for [mediaUrl]. */
  val url: String get() = mediaUrl

  /** The image viewer's label for the file: its name. */
  val label: Lazy<String> get() = lazyOf(fileName)
}
