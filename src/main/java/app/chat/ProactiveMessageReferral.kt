/*
 * Action linking a conversation to a proactive message id, which may be null.
 */
package app.chat

data class ProactiveMessageReferral(val conversationId: String, val proactiveMessageId: Int?) : ConversationAction()
