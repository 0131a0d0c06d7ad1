package app.conversation.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** An image, with the buttons sent along. */
@Serializable
@SerialName("image")
data class ImageContent(val mediaUrl: String, val text: String? = null, val actions: List<@Contextual MessageAction>? = null) : MessageContent() {
  override val type: ContentType get() = ContentType.IMAGE
}

/** A file of this device being uploaded. */
@Serializable
@SerialName("fileUpload")
data class FileUploadContent(val uri: String, val name: String, val size: Long, val mimeType: String) : MessageContent() {
  override val type: ContentType get() = ContentType.FILE
}

/** A form to fill in; it holds the chat input until answered. */
@Serializable
@SerialName("form")
data class FormContent(val fields: List<String>, override val blockChatInput: Boolean = true) : MessageContent() {
  override val type: ContentType get() = ContentType.TEXT
}

/** The answers given to a form. */
@Serializable
@SerialName("formResponse")
data class FormResponseContent(val fields: List<String>, override val blockChatInput: Boolean = false) : MessageContent() {
  override val type: ContentType get() = ContentType.TEXT
}

/** Replies to choose from. */
@Serializable
@SerialName("quickReply")
data class QuickReplyContent(val replies: List<String>, override val blockChatInput: Boolean = false) : MessageContent() {
  override val type: ContentType get() = ContentType.TEXT
}

/** A carousel of cards. */
typealias CarouselContent = ConversationGroup

/** The button of a postback. */
typealias ButtonMessage = PostbackAction
