package zendesk.ui.android.conversation.messagesdivider

import android.content.Context
import android.widget.FrameLayout

/** The divider between messages (a date or "new messages"). */
class MessagesDividerView(context: Context) : FrameLayout(context) {
    companion object {
        /** R8's static read that the alignment-settings callback makes of the class; nothing depends on its value. */
        @JvmField val O0 = 0
    }
}
