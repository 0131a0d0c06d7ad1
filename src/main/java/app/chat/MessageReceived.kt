/*
 * Result for one incoming message, with its conversation id, a nullable conversation and an agent
 * flag.
 */
package app.chat

import app.conversation.model.ImageMetadata
import app.conversation.model.Message

data class MessageReceived(val message: Message, val conversationId: String, val conversation: ImageMetadata?, val wasServedByAgent: Boolean) : ConversationResult()
