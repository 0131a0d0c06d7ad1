/*
 * ConversationAction that names a refresh of the conversation with conversationId.
 */
package app.chat

data class RefreshConversation(val conversationId: String) : ConversationAction()
