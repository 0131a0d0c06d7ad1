package app.conversation.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The kind of author some content came from.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.AuthorValue")
enum class AuthorValue(val value: String) {
  BOT("bot"),
  SURVEY("survey")
}
