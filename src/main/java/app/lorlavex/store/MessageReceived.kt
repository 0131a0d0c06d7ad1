/*
 * Event carrying one received message and its conversation id.
 */
package app.lorlavex.store

import app.conversation.model.Message

data class MessageReceived(
    val message: Message,
    val conversationId: String
) : SdkBase()
