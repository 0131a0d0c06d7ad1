/*
 * Event carrying one updated message and its conversation id.
 */
package app.lorlavex.store

import app.conversation.model.Message

data class MessageUpdated(
    val message: Message,
    val conversationId: String
) : SdkBase()
