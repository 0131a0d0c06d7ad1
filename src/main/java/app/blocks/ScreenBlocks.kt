package app.blocks

import app.chat.send.ConversationActivity
import app.chat.send.ConversationFragment
import app.chat.send.StartTyping
import app.chat.send.StartTypingAction
import app.chat.send.StopTyping
import app.chat.send.StopTypingAction
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * R8's merged screen blocks: kind 1 keeps the fragment's conversation ([first]) marked as on view
 * while it runs (the fragment is started); kind 2 sends the typing actions of [first] (a
 * ConversationActivity) for the conversation [second].
 */
class ScreenBlocks(private val first: Any?, private val second: Any?, private val kind: Int) {
    constructor(fragment: ConversationFragment, kind: Int) : this(fragment, null, kind)

    suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) {
            val screen = VisibleScreen.Conversation((first as ConversationFragment).conversationViewModel.awaitConversationId())
            VisibleScreenTracker.visibleScreens.add(screen)
            try {
                awaitCancellation()
            } finally {
                VisibleScreenTracker.visibleScreens.remove(screen)
            }
        }
        val activity = first as ConversationActivity
        val conversationId = second as String
        for (action in activity.actions) {
            when (action) {
                is StartTypingAction -> activity.screenRepository.startTyping(StartTyping(conversationId), conversationId)
                is StopTypingAction -> activity.screenRepository.stopTyping(StopTyping(conversationId), conversationId)
            }
        }
    }
}

