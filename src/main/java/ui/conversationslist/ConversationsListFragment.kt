package ui.conversationslist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withCreated
import be.starcasino.mobileappclient.R
import app.conversationslist.model.ConversationEntry
import app.conversationslist.model.LoadMoreEntry
import app.conversationslist.model.LoadMoreStatus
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

    /** Opens the conversation [conversationId] (null: a new one). */
    fun openEntry(conversationId: String?) = parentFragmentManager.setFragmentResult(OPEN_CONVERSATION, bundleOf(CONVERSATION_ID to conversationId))

    companion object {
        const val OPEN_CONVERSATION = "ConversationListFragment.OPEN_CONVERSATION"
        const val CONVERSATION_ID = "ConversationListFragment.CONVERSATION_ID"
    }
}

/**
 * What the list's view shows: [state], and the fragment's handlers its rows and buttons call
 * (DispatchingFunction kind 22 makes it).
 */
internal class ConversationsListScreenRendering(
    val state: ConversationsListScreenState,
    val onConversationClicked: (Any) -> Unit,
    val onRetryLoadMoreClicked: (Any) -> Unit,
    val onBackClicked: () -> Unit,
    val onCreateConversationClicked: () -> Unit,
    val onRetryClicked: () -> Unit,
    val onLoadMore: () -> Unit,
    val onDismissCreateConversationError: () -> Unit,
    val onDismissDeniedPermission: () -> Unit,
    val onStartConversation: () -> Unit,
)

/**
 * The list screen's view: back, the title, a row for each conversation, the load-more row, the
 * create button, retry on a failed load, and the create error and denied-permission notices.
 */
internal class ConversationsListScreenView(context: Context) : LinearLayout(context) {
    var state: ConversationsListScreenState? = null
        private set

    init {
        orientation = VERTICAL
    }

    /** Renders the rendering [update] makes of the current state. */
    fun onState(update: (Any?) -> Any?) {
        val rendering = update(state) as ConversationsListScreenRendering
        val newState = rendering.state
        // A conversation being created (LOADING) opens as a new one, once.
        if (newState.createConversationState == CreateConversationState.LOADING && state?.createConversationState != CreateConversationState.LOADING) {
            rendering.onStartConversation()
        }
        state = newState
        removeAllViews()
        button("<", rendering.onBackClicked)
        addView(TextView(context).apply { text = newState.title })
        if (newState.conversationsListState == ConversationsListState.FAILED_ENTRY_POINT) {
            button(context.getString(R.string.zuia_retry), rendering.onRetryClicked)
        }
        newState.conversations.forEach { entry ->
            when (entry) {
                is ConversationEntry -> addView(TextView(context).apply {
                    text = listOfNotNull(entry.participants, entry.lastMessage).joinToString(": ")
                    setOnClickListener { rendering.onConversationClicked(entry) }
                })
                // Reaching the row (its attaching) loads more; a failed one retries when tapped.
                is LoadMoreEntry -> addView(TextView(context).apply {
                    text = context.getString(if (entry.status == LoadMoreStatus.FAILED) R.string.zuia_retry else R.string.zuia_load_more)
                    when (entry.status) {
                        LoadMoreStatus.NONE -> post { rendering.onLoadMore() }
                        LoadMoreStatus.FAILED -> setOnClickListener { rendering.onRetryLoadMoreClicked(entry) }
                        LoadMoreStatus.LOADING -> {}
                    }
                })
            }
        }
        if (newState.canUserCreateMoreConversations) {
            button(context.getString(R.string.zuia_new_conversation), rendering.onCreateConversationClicked)
        }
        if (newState.createConversationState == CreateConversationState.FAILED) {
            notice(R.string.zuia_create_conversation_error, rendering.onDismissCreateConversationError)
        }
        if (newState.showDeniedPermission) {
            notice(R.string.zuia_notifications_denied, rendering.onDismissDeniedPermission)
        }
    }

    private fun button(label: String, onClick: () -> Unit) =
        addView(Button(context).apply { text = label; setOnClickListener { onClick() } })

    /** The notice [textId] with a dismiss button. */
    private fun notice(textId: Int, onDismiss: () -> Unit) {
        addView(TextView(context).apply { setText(textId) })
        button(context.getString(R.string.zuia_dismiss), onDismiss)
    }
}
