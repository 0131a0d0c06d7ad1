/*
 * A ConversationResult that carries a single SendMode value, named visitType.
 */
package app.chat

import app.conversation.model.SendMode

internal data class GetVisitType(val visitType: SendMode) : ConversationResult()
