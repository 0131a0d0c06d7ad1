/*
 * Serializable page holding a list of conversations and a hasMore flag.
 */
package app.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class ConversationsPagination(
    val conversations: List<Conversation>,
    val hasMore: Boolean
)
