/*
 * A ConversationAction naming one added conversation by its id.
 */
package app.chat

internal data class ConversationAdded(val conversationId: String) : ConversationAction()
