/*
 * Runs one suspending setup step for the fragment, chosen by kind. The steps are collecting
 * fragment events, feeding the view model's event flow to a kind 1 collector, applying the theme
 * and then collecting state, or rerunning that theme step for each view lifecycle. The theme step
 * resolves colors and writes them into state and into every list entry, marks the conversations
 * list as the visible screen, and then feeds state to a kind 0 collector while the view is at
 * least STARTED.
 */
package ui.conversationslist

import app.conversationslist.model.ConversationEntry
import app.conversationslist.model.LoadMoreEntry
import app.sunco.VisibleScreen
import app.sunco.VisibleScreenTracker
import app.ui.theme.PropertyKey
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

internal class ConversationsListSuspendAction(
    private val fragment: ConversationsListFragment,
    private val kind: Int
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                fragment.collectEvents()
            }
            1 -> {
                fragment.conversationsListScreenViewModel.eventFlow
                    .collect(ConversationsListCollector(fragment, 1))
            }
            2 -> {
                updateScreen()
            }
            else -> {
                // repeatOnLifecycle starts the block each time the view lifecycle reaches CREATED
                // and cancels it when the lifecycle drops below, so the theme is resolved again
                // for each new view.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    ConversationsListSuspendAction(fragment, 2)()
                }
            }
        }
    }

    private suspend fun updateScreen() {
        fragment.awaitReady()
        // This stops if the fragment is no longer attached after waiting, since requireContext
        // below would throw.
        if (!fragment.isAdded) {
            return
        }
        val vm = fragment.conversationsListScreenViewModel
        val context = fragment.requireContext()
        val settings = fragment.messagingSettings
        val lightPalette = fragment.userLightColors
        val darkPalette = fragment.userDarkColors
        val resolved = PropertyKey.resolve(context, settings, lightPalette, darkPalette)
        // State is only rewritten when the resolved theme differs from the current one.
        if (vm.state.value.messagingTheme != resolved) {
            vm._state.update { state ->
                val notifyColor = resolved.notifyColor
                val onBackgroundColor = resolved.onBackgroundColor
                // Each ConversationEntry takes notifyColor for its unread count and
                // onBackgroundColor for its text, avatar and divider, and each LoadMoreEntry takes
                // onBackground text with a primary-colored progress bar.
                val entries = state.conversations.map { entry ->
                    when (entry) {
                        is ConversationEntry -> entry.copy(
                            unreadMessagesCountColor = notifyColor,
                            participantsTextColor = onBackgroundColor,
                            lastMessageTextColor = onBackgroundColor,
                            dateTimestampTextColor = onBackgroundColor,
                            avatarTextColor = onBackgroundColor,
                            dividerColor = onBackgroundColor
                        )
                        is LoadMoreEntry -> entry.copy(
                            textColor = resolved.onBackgroundColor,
                            progressBarColor = resolved.primaryColor
                        )
                    }
                }
                state.copy(messagingTheme = resolved, conversations = entries.toImmutableList())
            }
        }
        val visibleScreens = VisibleScreenTracker.visibleScreens
        // After these three calls the tracker holds only ConversationsList.
        visibleScreens.clear()
        visibleScreens.remove(VisibleScreen.ConversationsList)
        visibleScreens.add(VisibleScreen.ConversationsList)
        // State is not collected once the fragment has fallen below CREATED.
        if (!fragment.lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            return
        }
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.conversationsListScreenViewModel.state
                .collect(ConversationsListCollector(fragment, 0))
        }
    }
}
