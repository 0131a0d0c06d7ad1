package app.chat.log

import app.conversation.model.Message
import app.dispatch.ChatItem

/** An entry of the conversation screen's message log. */
typealias MessageLogEntry = ChatItem

/** A message shown in the log. */
data class MessageLogItem(val message: Message) : ChatItem()
