package app.divider

import app.conversation.model.Conversation
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/** Remembers, per conversation, the time after which messages count as new. */
class NewMessagesDividerHandler {
    /** The divider dates by conversation id. */
    val dates = ConcurrentHashMap<String, Date>()

    fun getDividerDate(conversationId: String): Date? = dates[conversationId]

    /** The first time a conversation is seen, its newest message marks where new ones start. */
    fun updateDividerDate(conversation: Conversation) {
        val newest = conversation.lastUpdatedAt ?: return
        dates.putIfAbsent(conversation.id, newest)
    }

    fun clear(conversationId: String) {
        dates.remove(conversationId)
    }
}
