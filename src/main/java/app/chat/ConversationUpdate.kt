/*
 * A ConversationAction with an id, a status and metadata that may be null.
 */
package app.chat

import app.conversation.model.ConversationStatus

internal data class ConversationUpdate(val conversationId: String, val status: ConversationStatus, val metadata: MutableMap<String, Any>?) : ConversationAction()
