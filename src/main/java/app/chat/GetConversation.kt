/*
 * Action carrying only the id of the conversation to fetch.
 */
package app.chat

data class GetConversation(val conversationId: String) : ConversationAction()
