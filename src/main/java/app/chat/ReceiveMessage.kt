/*
 * Action delivering one Message into the conversation with the given id.
 */
package app.chat

import app.conversation.model.Message

data class ReceiveMessage(val conversationId: String, val message: Message) : ConversationAction() {
    override fun toString(): String = "MessageReceived(conversationId=$conversationId, message=$message)"
}
