/*
 * A ConversationResult wrapping a ChannelBase outcome for a proactive message.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class GetProactiveMessage(val result: ChannelBase) : ConversationResult()
