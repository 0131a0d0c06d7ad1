/*
 * A ConversationResult wrapping a ChannelBase outcome and a push token that may be null.
 */
package app.chat

import app.lorlavex.store.ChannelBase

internal data class CreateUserResult(val result: ChannelBase, val pendingPushToken: String?) : ConversationResult()
