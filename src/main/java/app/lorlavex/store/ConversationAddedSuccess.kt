/*
 * Event carrying the ImageMetadata of a conversation that was added.
 */
package app.lorlavex.store

import app.conversation.model.ImageMetadata

data class ConversationAddedSuccess(
    val conversation: ImageMetadata
): SdkBase()
