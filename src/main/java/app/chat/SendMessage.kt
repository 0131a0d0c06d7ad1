/*
 * ConversationAction pairing a Message with the id of its target conversation.
 */
package app.chat

import app.conversation.model.Message

internal data class SendMessage(
    val message: Message,
    val conversationId: String,
) : ConversationAction()
