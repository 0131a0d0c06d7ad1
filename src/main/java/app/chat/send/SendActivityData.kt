/*
 * Carries an activity control type and the conversation it targets.
 */
package app.chat.send

import app.conversation.model.ControlType

data class SendActivityData(
    val activityData: ControlType,
    val conversationId: String) : ConversationScreenAction()
