package app.dispatch

import app.chat.log.MessageLogItem
import java.util.Date

/** An item of the message list. */
abstract class ChatItem

/** The divider above the messages that came since the user last looked. */
data class DividerItem(val text: String) : ChatItem()

data class TimestampItem(val timestamp: Date) : ChatItem()

/** A row that failed to load, with its retry [text]. */
data class ErrorItem(val text: String) : ChatItem()

/** A row still loading (older messages, or someone typing). */
data class LoadingItem(val id: String) : ChatItem()

typealias TextMessageItem = MessageLogItem
typealias ImageMessageItem = MessageLogItem
typealias ButtonMessageItem = MessageLogItem
typealias MessagingItemStyle = MessageLogItem
typealias ActionItem = MessageLogItem
typealias FileItem = MessageLogItem
