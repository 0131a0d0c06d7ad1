/*
 * Immutable conversation screen action holding a conversation id and timestamp.
 */
package app.chat.send


data class LoadMoreMessages(val conversationId: String, val beforeTimestamp: Double) : ConversationScreenAction()
