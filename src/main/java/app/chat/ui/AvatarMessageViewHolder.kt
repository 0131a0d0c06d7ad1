/*
 * Looks up a message row's text, avatar, content container and receipt view once by numeric id at
 * construction, and keeps the message theme beside them.
 */
package app.chat.ui

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import messaging.MessagingTheme
import recycler.BaseViewHolder
import zendesk.ui.android.conversation.avatar.AvatarImageView
import zendesk.ui.android.conversation.receipt.MessageReceiptView

class AvatarMessageViewHolder(itemView: View, val messagingTheme: MessagingTheme) : BaseViewHolder(itemView) {

    /**
     * Each lookup uses !!, so a layout lacking any of these ids throws while the holder is being
     * constructed.
     */
    val textView: TextView =
        itemView.findViewById<TextView>(
            2131362582
        )!!

    val avatarView: AvatarImageView =
        itemView.findViewById<AvatarImageView>(
            2131362565
        )!!

    val messageContainer: LinearLayout =
        itemView.findViewById<LinearLayout>(
            2131362581
        )!!

    val receiptView: MessageReceiptView =
        itemView.findViewById<MessageReceiptView>(
            2131362587
        )!!
}
