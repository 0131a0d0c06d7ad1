/*
 * Holds the avatar, content container, author label and receipt views of one chat message row.
 * These views are looked up once when the holder is created, and the holder also keeps the theme
 * used to style the row.
 */
package app.chat.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import messaging.MessagingTheme
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import zendesk.ui.android.R

class ChatMessageViewHolder(itemView: View, val messagingTheme: MessagingTheme) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Each lookup is forced non-null with !!, so a layout missing any of these ids fails at
     * construction with a NullPointerException.
     */
    val avatarView: AvatarImageView = itemView.findViewById(R.id.chat_message_avatar)!!
    val contentLayout: LinearLayout =
        itemView.findViewById(R.id.chat_message_content_container)!!

    val authorText: TextView = itemView.findViewById(R.id.chat_message_author)!!

    val receiptView: MessageReceiptView = itemView.findViewById(R.id.chat_message_receipt)!!
}
