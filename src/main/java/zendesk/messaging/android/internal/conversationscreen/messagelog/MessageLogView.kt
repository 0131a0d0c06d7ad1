package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.messagelog.MessageLogConfig
import binder.ConversationBinder

/**
 * The message log: the list [K0] laid out by [P0], its rendering [O0], and the "new messages"
 * indicator. The cells come with the message list adapter.
 */
class MessageLogView(context: Context) : FrameLayout(context) {
    @JvmField val P0 = LinearLayoutManager(context).apply { stackFromEnd = true }
    @JvmField val K0 = RecyclerView(context).apply { layoutManager = P0 }
    @JvmField var O0 = MessageLogConfig(ConversationBinder(2))
    val newMessagesView = TextView(context).apply { text = "New messages"; visibility = GONE }

    init {
        addView(K0)
        addView(newMessagesView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM or android.view.Gravity.CENTER_HORIZONTAL))
    }

    fun render(update: (Any?) -> Any?) {
        O0 = update(O0) as MessageLogConfig
    }

    companion object {
        /** Hides the new-messages indicator. */
        @JvmStatic
        fun m(view: MessageLogView) {
            view.newMessagesView.visibility = GONE
        }

        /** Shows the new-messages indicator while the last of [messages] is not in view. */
        @JvmStatic
        fun n(view: MessageLogView, messages: List<*>) {
            val unseen = view.P0.findLastVisibleItemPosition() < messages.size - 1
            view.newMessagesView.visibility = if (unseen) VISIBLE else GONE
        }

        /** The see-latest indicator: shown, like [n], while the last of [messages] is not in view. */
        @JvmStatic
        fun o(view: MessageLogView, messages: List<*>) = n(view, messages)
    }
}
