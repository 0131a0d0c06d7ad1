package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The content of a message; its serial form names the content kind (e.g. "carousel").
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.MessageContent")
sealed class MessageContent {
  abstract val type: ContentType

  /** Whether the chat input waits until this message is answered. */
  open val blockChatInput: Boolean? get() = false
}
