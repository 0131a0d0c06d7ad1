/*
 * A ConversationResult wrapping the ChannelBase outcome of fetching conversations.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class GetConversationsResult(val result: ChannelBase) : ConversationResult()
