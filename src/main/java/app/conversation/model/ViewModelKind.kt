package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * The author of a message: the name and avatar shown for them, and its subtypes.
 */
@Serializable
data class ViewModelKind(
  val displayName: String?,
  val avatarUrl: String?,
  val channelType: ChannelType? = null,
  val subtypes: List<AuthorSubtype> = emptyList()
)

/** What else an author is: an AI agent's messages are highlighted. */
enum class AuthorSubtype { AI }
