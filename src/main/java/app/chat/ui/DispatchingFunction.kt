/*
 * Maps a value to a rendering. With kind 22 it builds the conversations list screen's rendering
 * from the state in first, binding every handler to the fragment in second. Any other kind returns
 * first unchanged.
 */
package app.chat.ui

import ui.conversationslist.ConversationsListActionHandler
import ui.conversationslist.ConversationsListFragment
import ui.conversationslist.ConversationsListItemHandler
import ui.conversationslist.ConversationsListScreenRendering
import ui.conversationslist.ConversationsListScreenState

/**
 * R8's merged render function; kind 22 makes the conversations list's rendering of its new state
 * [first] with the handlers of the fragment [second]; other kinds give [first].
 */
class DispatchingFunction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {
    /**
     * The argument current is never read, so the result depends only on kind and the two stored
     * values.
     */
    override fun invoke(current: Any?): Any? = when (kind) {
        22 -> {
            // A second that isn't a ConversationsListFragment throws ClassCastException here.
            val fragment = second as ConversationsListFragment
            // Each handler shares the fragment but gets its own index, while onStartConversation
            // calls openEntry(null) on the fragment directly.
            ConversationsListScreenRendering(
                first as ConversationsListScreenState,
                ConversationsListItemHandler(fragment, 0),
                ConversationsListItemHandler(fragment, 1),
                onBackClicked = ConversationsListActionHandler(fragment, 0),
                onCreateConversationClicked = ConversationsListActionHandler(fragment, 1),
                onRetryClicked = ConversationsListActionHandler(fragment, 2),
                onLoadMore = ConversationsListActionHandler(fragment, 3),
                onDismissCreateConversationError = ConversationsListActionHandler(fragment, 4),
                onDismissDeniedPermission = ConversationsListActionHandler(fragment, 5),
                onStartConversation = { fragment.openEntry(null) },
            )
        }
        else -> first
    }
}
