/*
 * A ConversationAction naming one removed conversation by its id.
 */
package app.chat

internal data class ConversationRemoved(val conversationId: String) : ConversationAction()
