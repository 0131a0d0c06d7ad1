package app.conversation.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * One card of a carousel: the title, description and media the chat cell shows, and its actions
 * ([messages]).
 */
@Serializable
data class CarouselCard(val title: String, val description: String, val mediaUrl: String, val mediaType: String,
  val messages: List<@Contextual MessageAction> = emptyList())
