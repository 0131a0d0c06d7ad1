/*
 * Event with a loaded page of messages, entries possibly null, for one conversation.
 */
package app.lorlavex.store

import app.conversation.model.Message

data class LoadMoreMessages(
    val listOfMessages: List<Message?>,
    val conversationId: String
): SdkBase()
