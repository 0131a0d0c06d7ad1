package ui.conversationslist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import app.conversationslist.model.ConversationEntry
import app.settings.MessagingSettings
import app.ui.theme.UserColors
import app.util.PermissionRequester
import kotlinx.coroutines.launch

/**
 * The conversations list: it renders its view model's state while started and carries out its
 * events; a tapped conversation is handed to the host as the fragment result [OPEN_CONVERSATION].
 */
internal class ConversationsListFragment : Fragment() {
    lateinit var conversationsListScreenViewModel: ConversationsListViewModel
    lateinit var messagingSettings: MessagingSettings
    var userLightColors: UserColors? = null
    var userDarkColors: UserColors? = null
    lateinit var conversationListScreen: ConversationsListScreenView
    val permissionRequester = PermissionRequester(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ConversationsListScreenView(requireContext()).also { conversationListScreen = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { ConversationsListSuspendAction(this@ConversationsListFragment, 0)() }
        viewLifecycleOwner.lifecycleScope.launch { ConversationsListSuspendAction(this@ConversationsListFragment, 3)() }
    }

    /** Carries out the view model's one-time events. */
    suspend fun collectEvents() = ConversationsListSuspendAction(this, 1)()

    /** Returns once the fragment is created. */
    suspend fun awaitReady() = lifecycle.withCreated {}

    fun openEntry(conversationId: String) = parentFragmentManager.setFragmentResult(OPEN_CONVERSATION, bundleOf(CONVERSATION_ID to conversationId))

    companion object {
        const val OPEN_CONVERSATION = "ConversationListFragment.OPEN_CONVERSATION"
        const val CONVERSATION_ID = "ConversationListFragment.CONVERSATION_ID"
    }
}

/** The list screen's view: the title, then a line for each conversation. */
internal class ConversationsListScreenView(context: Context) : LinearLayout(context) {
    var state: ConversationsListScreenState? = null
        private set

    init {
        orientation = VERTICAL
    }

    /** Renders the state [update] makes of the current one. */
    fun onState(update: (Any?) -> Any?) {
        val newState = update(state) as ConversationsListScreenState
        state = newState
        removeAllViews()
        addView(TextView(context).apply { text = newState.title })
        newState.conversations.filterIsInstance<ConversationEntry>().forEach { entry ->
            addView(TextView(context).apply { text = listOfNotNull(entry.participants, entry.lastMessage).joinToString(": ") })
        }
    }
}
