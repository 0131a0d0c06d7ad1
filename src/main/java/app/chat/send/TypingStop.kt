/*
 * Conversation event carrying one conversation id, dispatched when a typing flag turns false.
 */
package app.chat.send

import events.ConversationEvent

data class TypingStop(
    val conversationId: String,
) : ConversationEvent() {

    override fun toString(): String {
        return "TypingStop(conversationId=$conversationId)"
    }
}
