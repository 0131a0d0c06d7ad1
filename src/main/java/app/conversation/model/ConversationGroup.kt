package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * Carousel content: its cards, the kind of author it came from, and whether it blocks the chat input
 * (null when the payload says so explicitly).
 */
@Serializable(with = CarouselSerializer::class)
data class ConversationGroup(
  val items: List<CarouselCard>,
  val sourceType: AuthorValue,
  override val blockChatInput: Boolean?
) : MessageContent() {
  override val type: ContentType get() = ContentType.CAROUSEL

  // The carousel cell's names for the cards and the author kind.
  val messageGroups: List<CarouselCard> get() = items
  val author: AuthorValue get() = sourceType
}
