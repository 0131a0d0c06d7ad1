/*
 * Holds one file-message row of a RecyclerView together with its MessagingTheme. It looks up the
 * author, avatar, content and receipt views once at construction, so binding code can reuse them.
 */
package app.chat.ui

import androidx.recyclerview.widget.RecyclerView
import app.messaging.MessagingTheme
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import zendesk.ui.android.R

class FileMessageViewHolder(
    view: View,
    val messagingTheme: MessagingTheme
) : RecyclerView.ViewHolder(view)
{
    /**
     * Each lookup ends in !!, so a layout lacking any of these ids fails when the holder is built.
     */
    val authorText: TextView = itemView.findViewById(R.id.chat_message_author)!!
    val avatarView: AvatarImageView = itemView.findViewById(R.id.chat_message_avatar)!!
    val contentLayout: LinearLayout = itemView.findViewById(R.id.chat_message_content_container)!!
    val receiptView: MessageReceiptView = itemView.findViewById(R.id.chat_message_receipt)!!
}
