package messaging

import android.content.Context
import app.conversation.model.Message
import app.conversation.model.MessageStatus
import appearance.GroupPosition
import message.MessageDirection

/**
 * A message of the log as its cell shows it: which side it is on, its place in its author's run of
 * messages (which shapes its bubble), its receipt's [label] (the time it came) and its author's avatar.
 */
data class MessageEntry(
    val message: Message,
    val direction: MessageDirection,
    val position: GroupPosition,
    val label: String,
    val avatarUrl: String?,
) {
    val status: MessageStatus get() = message.status
    val shape: GroupPosition get() = position
    val groupPosition: GroupPosition get() = position
}

/** The receipt's and the carousel's names for the entry. */
typealias ReceiptEntry = MessageEntry
typealias MessagingItemStyle = MessageEntry

typealias MessagingTheme = app.ui.theme.MessagingTheme

/** What a media cell is drawn for: the [context] and screen [density], and its [message] (the click's payload). */
class MessagingRendering(val context: Context, val density: Float, val message: Message) {
    val status: MessageStatus get() = message.status
    val payload: Message get() = message
}
