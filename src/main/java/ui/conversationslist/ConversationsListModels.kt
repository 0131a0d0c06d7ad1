package ui.conversationslist

import app.conversationslist.model.ConversationsListEntry
import app.conversationslist.model.LoadMoreStatus
import app.ui.theme.MessagingTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** What the conversations list screen shows. */
internal data class ConversationsListScreenState(
    val title: String,
    val description: String,
    val logoUrl: String?,
    val isMultiConvoEnabled: Boolean,
    val canUserCreateMoreConversations: Boolean,
    val conversationsListState: ConversationsListState,
    val conversations: ImmutableList<ConversationsListEntry> = persistentListOf(),
    val hasMoreConversations: Boolean = false,
    val loadMoreStatus: LoadMoreStatus = LoadMoreStatus.NONE,
    val createConversationState: CreateConversationState = CreateConversationState.IDLE,
    val showDeniedPermission: Boolean = false,
    val messagingTheme: MessagingTheme? = null,
    val connectionStatus: app.lorlavex.store.DisconnectReason? = null,
)

/** Whether the list loaded; a failed first load shows the retry screen. */
internal enum class ConversationsListState { SUCCESS, FAILED_ENTRY_POINT, NO_CONNECTION, LOADING }

/** Starting a new conversation: LOADING opens it, FAILED tells the user it is not allowed. */
internal enum class CreateConversationState { IDLE, LOADING, FAILED }

/** What the user does on the list. */
internal sealed class ConversationsListEvent

internal object CreateConversationClicked : ConversationsListEvent()

internal object DismissCreateConversationError : ConversationsListEvent()

internal object LoadMoreConversations : ConversationsListEvent()

internal object RetryClicked : ConversationsListEvent()

internal object ResetLoadMoreStatus : ConversationsListEvent()

internal object DismissDeniedPermission : ConversationsListEvent()

internal object ConversationClicked : ConversationsListEvent()

/** What the list's view model asks the screen to do once. */
internal sealed class MessagingEvents

internal object PromptNotificationPermissionRequest : MessagingEvents()

internal data class OnBackClick(val conversationId: String) : MessagingEvents()
