/*
 * A ConversationResult pairing a ChannelBase outcome with the ImageRecord user.
 */
package app.chat

import app.lorlavex.store.ChannelBase
import app.conversation.model.ImageRecord

internal data class CreateConversationResult(val result: ChannelBase, val user: ImageRecord) : ConversationResult()
