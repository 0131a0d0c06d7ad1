package app.sunco

import java.util.concurrent.CopyOnWriteArraySet

/** A messaging screen the user sees. */
sealed class VisibleScreen {
    object ConversationsList : VisibleScreen()

    data class Conversation(val conversationId: String) : VisibleScreen()
}

/** Which messaging screens are on view: the set is shared by every screen. */
class VisibleScreenTracker {
    /** The conversations on view. */
    val activeConversations: List<String>
        get() = visibleScreens.filterIsInstance<VisibleScreen.Conversation>().map { it.conversationId }

    fun isActive(conversationId: String) = VisibleScreen.Conversation(conversationId) in visibleScreens

    companion object {
        val visibleScreens: MutableSet<VisibleScreen> = CopyOnWriteArraySet()
    }
}
