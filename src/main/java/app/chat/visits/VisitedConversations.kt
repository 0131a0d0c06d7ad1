package app.chat.visits

/** A conversation the user opened. */
data class VisitedConversation(val conversationId: String)

/** The conversations opened in this process, least recent first. */
object VisitedConversations {
    val recent: MutableSet<VisitedConversation> = LinkedHashSet()
}
