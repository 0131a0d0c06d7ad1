/*
 * Looks up the same four child views as AvatarMessageViewHolder, but by named ids from
 * zendesk.ui.android.R, and keeps the message theme with them.
 */
package app.chat.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import messaging.MessagingTheme
import recycler.BaseViewHolder
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView
import zendesk.ui.android.R

class MessageViewHolder(itemView: View, val messagingTheme: MessagingTheme) : BaseViewHolder(itemView) {

    /**
     * A missing id makes the !! throw during construction, before any field can be used.
     */
    val textView: TextView =
        itemView.findViewById(R.id.chat_message_author)!!

    val avatarView: AvatarImageView =
        itemView.findViewById(R.id.chat_message_avatar)!!

    val messageContainer: LinearLayout =
        itemView.findViewById(R.id.chat_message_content_container)!!

    val receiptView: MessageReceiptView =
        itemView.findViewById(R.id.chat_message_receipt)!!
}
