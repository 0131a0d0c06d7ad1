/*
 * Handles one-argument list callbacks by kind: kind 0 treats the argument as a conversation entry,
 * records the click and opens that conversation, while any other kind ignores the argument and
 * retries paging.
 */
package ui.conversationslist

import app.conversationslist.model.ConversationEntry

internal class ConversationsListItemHandler(
    private val fragment: ConversationsListFragment,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val entry = p1 as ConversationEntry
                fragment.conversationsListScreenViewModel.handleEvent(ConversationClicked)
                fragment.openEntry(entry.conversationId)
            }
            else -> {
                // The status is reset first because LoadMoreConversations does nothing while the
                // status is FAILED.
                fragment.conversationsListScreenViewModel.handleEvent(ResetLoadMoreStatus)
                fragment.conversationsListScreenViewModel.handleEvent(LoadMoreConversations)
            }
        }
    }
}
