package app.analytics.events

/** The host app's conversation events: an [id], when it happened ([dateCreated], ms) and its data. */
data class ConversationRef(val conversationId: String)

data class ConversationEndedRef(val conversationId: String)

data class ConversationOpened(val id: String, val dateCreated: Long, val data: ConversationRef)

data class ConversationEnded(val id: String, val dateCreated: Long, val data: ConversationEndedRef)

/** The conversation [type] (its id) loaded with these participants. */
data class MessagesLoaded(val id: String, val type: String, val dateCreated: Long, val data: List<Any>)

enum class ParticipantRole { USER, BUSINESS }

data class MessageParticipant(val userId: String, val role: ParticipantRole, val createdAt: Long)
