/*
 * Result of paging older messages, which keeps the request's id and timestamp next to the returned
 * value.
 */
package app.chat

import app.conversation.model.ImageMetadata
import app.lorlavex.store.ChannelBase

data class LoadMoreMessagesResult(val conversationId: String, val conversation: ImageMetadata?, val beforeTimestamp: Double, val result: ChannelBase) : ConversationResult() {
    /**
     * Lists all four constructor fields, with nested values rendered by their own toString.
     */
    override fun toString(): String =
        "LoadMoreMessages(conversationId=$conversationId, conversation=$conversation, beforeTimestamp=$beforeTimestamp, result=$result)"
}
