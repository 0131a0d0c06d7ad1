package app.chat.ui

import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogItem
import app.chat.log.MessageLogStyle
import appearance.GroupPosition
import avatar.AvatarImageState
import java.text.DateFormat
import message.MessageDirection
import messaging.MessageEntry
import messaging.MessagingTheme
import zendesk.ui.android.R
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/** A kind of row of the message log: the entries it shows, the holder it makes for them and how it binds one. */
abstract class ConversationItemDelegate {
    var style: MessageLogStyle = MessageLogStyle.DEFAULT

    abstract fun isForViewType(item: MessageLogEntry, items: List<MessageLogEntry>): Boolean

    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    /** Binds the entry at [position] of [items]; [payloads] is null for a full bind. */
    abstract fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?)
}

/** The row of a view type that has no delegate: an empty view. */
class EmptyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(View(parent.context))

/** A holder of a row that is one plain view. */
internal class CellViewHolder(view: View) : RecyclerView.ViewHolder(view)

/** A message row: avatar, author, the container of the message's cell, and the receipt. */
internal fun messageRow(parent: ViewGroup): View =
    LayoutInflater.from(parent.context).inflate(R.layout.zuia_view_message_row, parent, false)

/** The message at [position] of [items] as its cell shows it: its side, its place in its author's run, its time and avatar. */
internal fun messageEntry(items: List<MessageLogEntry>, position: Int): MessageEntry {
    val message = (items[position] as MessageLogItem).message
    fun sameAuthor(index: Int) = (items.getOrNull(index) as? MessageLogItem)?.message?.isAuthoredBy(message.author) == true
    val first = !sameAuthor(position - 1)
    val last = !sameAuthor(position + 1)
    val groupPosition = when {
        first && last -> GroupPosition.STANDALONE
        first -> GroupPosition.GROUP_TOP
        last -> GroupPosition.GROUP_BOTTOM
        else -> GroupPosition.GROUP_MIDDLE
    }
    // Messages written on this device have no author name (Conversation.myself).
    val direction = if (message.author.displayName == null) MessageDirection.OUTBOUND else MessageDirection.INBOUND
    val time = DateFormat.getTimeInstance(DateFormat.SHORT).format(message.timestamp())
    return MessageEntry(message, direction, groupPosition, time, message.author.avatarUrl)
}

/**
 * Lays a message row out for [entry]: the user's own messages stand at the end, without avatar; the
 * others' show the author over the first of a run and the avatar beside the last. The receipt shows
 * under the last of a run.
 */
internal fun bindRow(row: View, author: TextView, avatar: AvatarImageView, content: LinearLayout, receipt: MessageReceiptView, entry: MessageEntry, theme: MessagingTheme) {
    val inbound = entry.direction == MessageDirection.INBOUND
    val side = if (inbound) Gravity.START else Gravity.END
    (row as LinearLayout).gravity = side
    (content.parent as LinearLayout).gravity = side
    val first = entry.position == GroupPosition.STANDALONE || entry.position == GroupPosition.GROUP_TOP
    val last = entry.position == GroupPosition.STANDALONE || entry.position == GroupPosition.GROUP_BOTTOM
    author.text = entry.message.author.displayName
    author.setTextColor(theme.onBackgroundColor)
    author.visibility = if (inbound && first) View.VISIBLE else View.GONE
    avatar.visibility = if (!inbound) View.GONE else if (last && entry.avatarUrl != null) View.VISIBLE else View.INVISIBLE
    entry.avatarUrl?.takeIf { inbound && last }?.let { url -> avatar.render { AvatarImageState(Uri.parse(url)) } }
    receipt.render(ReceiptStatusMapper(theme, entry, inbound, entry.direction, entry.status, last))
    if (!last) receipt.visibility = View.GONE
}

/** The cell in [this] container, made by [create] when the row does not show one of its kind yet. */
internal inline fun <reified V : View> LinearLayout.cell(create: () -> V): V =
    getChildAt(0) as? V ?: create().also { removeAllViews(); addView(it) }
