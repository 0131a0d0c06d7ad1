/*
 * A ConversationAction that carries one received ActivityEvent.
 */
package app.chat

import app.conversation.model.ActivityEvent

internal data class ActivityEventReceived(val activityEvent: ActivityEvent) : ConversationAction()
