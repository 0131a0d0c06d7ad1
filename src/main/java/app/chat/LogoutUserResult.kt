/*
 * Result wrapping the ChannelBase value returned for a logout.
 */
package app.chat

import app.lorlavex.store.ChannelBase

data class LogoutUserResult(val result: ChannelBase) : ConversationResult()
