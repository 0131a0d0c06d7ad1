package app.chat.send

import app.chat.extension.FileSize
import app.chat.extension.SourceType

/**
 * Screen effect holding what is needed to open an extension's url.
 */
internal data class LaunchConversationExtension(
    val url: String,
    val size: FileSize,
    val conversationId: String,
    val sourceType: SourceType,
) : ConversationScreenEffect
