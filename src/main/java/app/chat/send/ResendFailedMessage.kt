/*
 * Carries a failed message and its conversation id for resending.
 */
package app.chat.send

import app.conversation.model.Message

data class ResendFailedMessage(
    val failedMessage: Message,
    val conversationId: String) : ConversationScreenAction()
