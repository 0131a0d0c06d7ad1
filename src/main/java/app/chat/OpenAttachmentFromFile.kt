/*
 * Result pointing at a local File attachment that belongs to one conversation.
 */
package app.chat

import java.io.File

data class OpenAttachmentFromFile(val file: File, val conversationId: String) : ConversationResult()
