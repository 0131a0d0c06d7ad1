package zendesk.ui.android.conversation.quickreply

import android.content.Context
import android.widget.LinearLayout

/** The quick replies under a message; [rendering] its current rendering. */
class QuickReplyView(context: Context) : LinearLayout(context) {
    @JvmField var rendering = Kk.b()
}
