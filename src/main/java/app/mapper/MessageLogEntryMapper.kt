package app.mapper

import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogItem
import app.chat.typing.TypingIndicator
import app.chat.typing.TypingIndicatorText
import app.conversation.model.Conversation
import app.dispatch.DividerItem
import app.dispatch.ErrorItem
import app.dispatch.LoadingItem
import app.ui.LoadMoreStatus
import java.util.Date

/** Builds the conversation screen's message log from a conversation. */
class MessageLogEntryMapper {
    /**
     * Older messages loading or failed come first, then the messages, with the new-messages divider
     * above the first one received after [newMessagesDivider], then who is typing.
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
        if (indicator is TypingIndicatorText) log.add(LoadingItem(indicator.label))
        return log
    }

    companion object {
        const val LOAD_MORE = "load_more"
        const val NEW_MESSAGES = "new_messages"
    }
}
