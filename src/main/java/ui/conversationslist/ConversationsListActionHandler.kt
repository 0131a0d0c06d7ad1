/*
 * Maps a numeric kind to one no-argument UI action: kind 0 sends back navigation to the activity's
 * dispatcher, kinds 1 to 4 forward a fixed event to the screen view model, and every other kind
 * dismisses the denied-permission notice.
 */
package ui.conversationslist

internal class ConversationsListActionHandler(
    private val fragment: ConversationsListFragment,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            1 -> {
                fragment.conversationsListScreenViewModel.handleEvent(CreateConversationClicked)
            }
            2 -> {
                fragment.conversationsListScreenViewModel.handleEvent(RetryClicked)
            }
            3 -> {
                fragment.conversationsListScreenViewModel.handleEvent(LoadMoreConversations)
            }
            4 -> {
                fragment.conversationsListScreenViewModel.handleEvent(DismissCreateConversationError)
            }
            else -> {
                // Negative kinds and any kind above 4 also end up here.
                fragment.conversationsListScreenViewModel.handleEvent(DismissDeniedPermission)
            }
        }
    }
}
