/*
 * ConversationAction that carries a SendMode value under the name visitType.
 */
package app.chat

import app.conversation.model.SendMode

internal data class SetVisitType(val visitType: SendMode) : ConversationAction()
