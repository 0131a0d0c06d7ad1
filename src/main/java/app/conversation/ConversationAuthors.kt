package app.conversation

import app.conversation.model.Conversation
import app.participant.AuthorType

/** Who wrote in a conversation. */
object ConversationAuthors {
    /**
     * Who wrote the last message of [conversation]: an agent when its metadata names one
     * ("__zendesk_msg.agent.id"), else the bot; null without messages.
     */
    fun lastResponderType(conversation: Conversation?): AuthorType? {
        val last = conversation?.messages?.lastOrNull() ?: return null
        return if (last.metadata?.get("__zendesk_msg.agent.id") != null) AuthorType.AGENT else AuthorType.BOT
    }
}
