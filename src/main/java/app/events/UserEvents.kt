package app.events

/** The conversation screen opened (at [timestamp], ms), for [conversationId] when known. */
data class ConversationOpened(val timestamp: Long, val id: String, val conversationId: String?)

/** Something the user did: [data] says what. */
data class UserAction(val id: String, val timestamp: Long, val data: Any)

data class PostbackClicked(val conversationId: String, val actionName: String)

enum class ConversationSource { CONVERSATION_LIST }

data class CreateConversationData(val source: ConversationSource)

data class ConversationStartedEvent(val id: String, val timestamp: Long, val data: CreateConversationData)
