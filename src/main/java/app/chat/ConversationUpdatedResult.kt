/*
 * A ConversationResult wrapping the ChannelBase outcome of a conversation update.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class ConversationUpdatedResult(val result: ChannelBase) : ConversationResult()
