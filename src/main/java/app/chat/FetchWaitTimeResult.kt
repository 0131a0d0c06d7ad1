/*
 * A ConversationResult wrapping the ChannelBase outcome of a wait-time fetch.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class FetchWaitTimeResult(val result: ChannelBase) : ConversationResult()
