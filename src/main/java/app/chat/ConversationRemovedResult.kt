/*
 * A ConversationResult wrapping the ChannelBase outcome of a conversation removal.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class ConversationRemovedResult(val result: ChannelBase) : ConversationResult()
