/*
 * Event carrying the updated ImageMetadata of a conversation.
 */
package app.lorlavex.store

import app.conversation.model.ImageMetadata

data class ConversationUpdated(
    val conversation: ImageMetadata
): SdkBase()
