/*
 * ConversationAction pairing a ControlType activity value with a conversation id.
 */
package app.chat

import app.conversation.model.ControlType

internal data class SendActivityData(
    val activityData: ControlType,
    val conversationId: String,
) : ConversationAction()
