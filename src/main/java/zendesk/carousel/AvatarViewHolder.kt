/*
 * Holds the avatar image view of a carousel avatar cell, found by fixed id when the holder is
 * built.
 */
package zendesk.carousel

import android.view.View
import zendesk.ui.android.conversation.avatar.AvatarImageView

public class AvatarViewHolder(itemView: View) : CarouselViewHolder(itemView) {
    public val avatarView: AvatarImageView = itemView.findViewById(2131362646)!!

    public companion object {
        public const val DEFAULT: Int = 0
    }
}
