package zendesk.ui.android.conversation.quickreply

import android.content.Context
import android.widget.LinearLayout

/** The quick replies under a message; [w0] its current rendering. */
class QuickReplyView(context: Context) : LinearLayout(context) {
    @JvmField var w0 = Kk.b()
}
