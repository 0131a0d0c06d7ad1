/*
 * Action requesting older messages of a conversation, bounded by the beforeTimestamp value.
 */
package app.chat

data class LoadMoreMessages(val conversationId: String, val beforeTimestamp: Double) : ConversationAction()
