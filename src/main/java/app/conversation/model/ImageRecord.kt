package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * The user of the messaging session, known by its id: its external id and JWT when logged in, the
 * session token of an anonymous user, its conversations and its locale's language tag.
 */
@Serializable
data class ImageRecord(
  val id: String,
  val externalId: String? = null,
  val jwt: String? = null,
  val sessionToken: String? = null,
  val conversations: List<Conversation> = emptyList(),
  val languageTag: String? = null
)
