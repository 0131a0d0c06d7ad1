/*
 * A ConversationAction pairing a conversation id with the Message to download.
 */
package app.chat

import app.conversation.model.Message

internal data class DownloadAttachmentAction(val conversationId: String, val message: Message) : ConversationAction()
