package app.mapper

import app.chat.ReducerLambda
import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogItem
import app.chat.typing.TypingIndicator
import app.chat.typing.TypingIndicatorText
import app.conversation.model.Conversation
import app.conversation.model.QuickReplyContent
import app.conversation.model.ReplyAction
import app.conversation.model.TextContent
import app.dispatch.DividerItem
import app.dispatch.ErrorItem
import app.dispatch.LoadingItem
import app.ui.LoadMoreStatus
import java.util.Date

/** Builds the conversation screen's message log from a conversation. */
class MessageLogEntryMapper {
    /**
     * Older messages loading or failed come first, then the messages, with the new-messages divider
     * above the first one received after [newMessagesDivider], and the replies the last one offers, then who is typing.
     */
    fun map(
        conversation: Conversation,
        newMessagesDivider: Date?,
        indicator: TypingIndicator,
        feedback: LoadMoreStatus,
        currentUserId: String?,
    ): List<MessageLogEntry> {
        val log = ArrayList<MessageLogEntry>()
        when (feedback) {
            LoadMoreStatus.LOADING -> log.add(LoadingItem(LOAD_MORE))
            LoadMoreStatus.FAILED -> log.add(ErrorItem(LOAD_MORE))
            LoadMoreStatus.NONE -> Unit
        }
        var dividerShown = false
        for (message in conversation.messages) {
            if (!dividerShown && newMessagesDivider != null && message.received.after(newMessagesDivider)) {
                log.add(DividerItem(NEW_MESSAGES))
                dividerShown = true
            }
            log.add(MessageLogItem(message))
        }
        // The replies offered by the last message, by their texts (ReducerLambda kind 19), stand under it.
        val last = conversation.messages.lastOrNull()
        val replies = ((last?.content as? TextContent)?.actions ?: emptyList()).filterIsInstance<ReplyAction>().map(ReducerLambda(19, null))
        if (last != null && replies.isNotEmpty()) {
            log.add(MessageLogItem(last.copy(id = last.id + QUICK_REPLY, content = QuickReplyContent(replies as List<String>))))
        }
        if (indicator is TypingIndicatorText) log.add(LoadingItem(indicator.label))
        return log
    }

    companion object {
        const val LOAD_MORE = "load_more"
        const val NEW_MESSAGES = "new_messages"
        const val QUICK_REPLY = "_quick_reply"
    }
}
