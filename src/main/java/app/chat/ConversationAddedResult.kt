/*
 * A ConversationResult wrapping the ChannelBase outcome of adding a conversation.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class ConversationAddedResult(val result: ChannelBase) : ConversationResult()
