/*
 * Conversation screen effect carrying a local file and its MIME type, compared by value.
 */
package app.chat.send

import java.io.File

internal data class OpenFileAttachment(
    val file: File,
    val mimeType: String,
) : ConversationScreenEffect
