package app.repository

import app.conversation.model.Conversation
import app.conversation.model.TextContent
import app.conversationslist.model.ConversationEntry
import app.conversationslist.model.ConversationsListEntry
import app.conversationslist.model.LoadMoreEntry
import app.conversationslist.model.LoadMoreStatus
import app.lorlavex.LorlaVex
import app.ui.theme.MessagingTheme
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import ui.conversationslist.ConversationsListScreenState
import ui.conversationslist.ConversationsListState
import ui.conversationslist.CreateConversationState

/** The conversations list's data, through the user's session ([lorlaVex]), and its state changes. */
internal class ConversationRepository(val lorlaVex: LorlaVex) {
    /** The loaded conversations as entries (newest activity first), and the load-more row when more remain. */
    fun updateConversations(
        state: ConversationsListScreenState,
        listState: ConversationsListState,
        conversations: List<Conversation>,
        hasMore: Boolean,
    ): ConversationsListScreenState {
        val entries = conversations.sortedByDescending { it.lastUpdatedAt }.map { conversation ->
            val last = conversation.messages.lastOrNull()
            ConversationEntry(
                conversation.id,
                conversation.description ?: last?.author?.displayName ?: state.title,
                (last?.content as? TextContent)?.text,
                conversation.lastUpdatedAt?.time,
            )
        }
        val conversationsList = if (hasMore) entries + LoadMoreEntry(LoadMoreStatus.NONE) else entries
        return state.copy(
            conversationsListState = listState,
            conversations = conversationsList.toImmutableList(),
            hasMoreConversations = hasMore,
            loadMoreStatus = LoadMoreStatus.NONE,
        )
    }

    /** [entries] with the load-more row at the end showing [status]. */
    fun updateLoadMoreEntry(entries: List<ConversationsListEntry>, status: LoadMoreStatus, theme: MessagingTheme?): ImmutableList<ConversationsListEntry> =
        (entries.filter { it !is LoadMoreEntry } + LoadMoreEntry(status, theme?.onBackgroundColor, theme?.primaryColor)).toImmutableList()

    /** A user who may start another conversation gets one (LOADING opens it); any other is refused. */
    fun updateCreateConversationState(state: ConversationsListScreenState): ConversationsListScreenState =
        state.copy(createConversationState = if (state.canUserCreateMoreConversations) CreateConversationState.LOADING else CreateConversationState.FAILED)
}
