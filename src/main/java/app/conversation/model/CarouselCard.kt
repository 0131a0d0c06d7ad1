package app.conversation.model

import kotlinx.serialization.Serializable

/**
 * One card of a carousel: the title, description and media the chat cell shows.
 */
@Serializable
data class CarouselCard(val title: String, val description: String, val mediaUrl: String, val mediaType: String)
