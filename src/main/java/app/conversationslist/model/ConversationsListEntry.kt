package app.conversationslist.model

import androidx.annotation.ColorInt

typealias LoadMoreStatus = app.ui.LoadMoreStatus

/** A row of the conversations list. */
sealed class ConversationsListEntry

/** A conversation: who takes part, its last message and when, drawn in the theme's colours. */
data class ConversationEntry(
    val conversationId: String,
    val participants: String,
    val lastMessage: String?,
    val dateTimestamp: Long?,
    @ColorInt val unreadMessagesCountColor: Int? = null,
    @ColorInt val participantsTextColor: Int? = null,
    @ColorInt val lastMessageTextColor: Int? = null,
    @ColorInt val dateTimestampTextColor: Int? = null,
    @ColorInt val avatarTextColor: Int? = null,
    @ColorInt val dividerColor: Int? = null,
) : ConversationsListEntry()

/** The row at the end that loads more conversations. */
data class LoadMoreEntry(
    val status: LoadMoreStatus,
    @ColorInt val textColor: Int? = null,
    @ColorInt val progressBarColor: Int? = null,
) : ConversationsListEntry()
