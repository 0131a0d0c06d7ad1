package zendesk.messaging.android.internal.conversationscreen.messagelog

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.log.MessageLogEntry
import app.chat.send.MessageListAdapter
import app.chat.ui.ListConsumerAdapter
import app.dispatch.DividerItem
import app.mapper.MessageLogEntryMapper
import app.messagelog.CarouselSmoothScroller
import app.messagelog.LayoutChangeListener
import app.messagelog.MessageLogConfig
import app.messagelog.MessageLogEdgeEffectFactory
import app.messagelog.MessageLogScrollListener
import app.messagelog.ScrollToPositionRunnable
import binder.ConversationBinder
import buttonbanner.ButtonBannerRendering
import java.util.concurrent.atomic.AtomicInteger
import zendesk.messaging.android.internal.conversationscreen.ButtonBannerView

/**
 * The message log: the list [K0] of the message list adapter's rows, laid out by [P0], its rendering
 * [O0], the "new messages" indicator and the see-latest banner [L0]. [Q0] adds up the scrolled
 * distance, [T0] is the position of the first new entry (its divider's), [S0] tells that the user has
 * seen the latest entries.
 */
class MessageLogView(context: Context) : FrameLayout(context) {
    @JvmField val P0 = LinearLayoutManager(context).apply { stackFromEnd = true }
    @JvmField val K0 = RecyclerView(context).apply { layoutManager = P0 }
    @JvmField var O0 = MessageLogConfig(ConversationBinder(2))
    val newMessagesView = TextView(context).apply { text = "New messages"; visibility = GONE }
    @JvmField val L0 = ButtonBannerView(context).apply { visibility = GONE }
    @JvmField val Q0 = AtomicInteger()
    @JvmField val T0 = AtomicInteger(-1)
    @JvmField var S0 = false
    private val adapter = MessageListAdapter()

    init {
        K0.adapter = adapter
        K0.edgeEffectFactory = MessageLogEdgeEffectFactory(this)
        K0.addOnScrollListener(MessageLogScrollListener(this))
        addView(K0)
        addView(newMessagesView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        addView(L0, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // The see-latest banner takes the user to the newest entry.
        L0.setOnClickListener {
            O0.onClose.invoke()
            q(adapter.itemCount - 1, true)
            S0 = true
        }
    }

    /**
     * Shows the rendering [update] makes: its entries go to the adapter; once they are laid out, the
     * indicators are looked at (LayoutChangeListener), and a rendering that asks for it scrolls to the newest.
     */
    @Suppress("UNCHECKED_CAST")
    fun render(update: (Any?) -> Any?) {
        val previous = O0.messageLogState.messages
        O0 = update(O0) as MessageLogConfig
        adapter.setCallbacks(O0)
        val state = O0.messageLogState
        T0.set(state.messages.indexOfFirst { it is DividerItem && it.text == MessageLogEntryMapper.NEW_MESSAGES })
        ListConsumerAdapter({ entries, target -> target.submitList(entries as List<MessageLogEntry>) }, adapter, 0)(state.messages)
        if (state.messages != previous) K0.addOnLayoutChangeListener(LayoutChangeListener(this, if (state.showSeeLatest) 1 else 0))
        if (state.scrollToBottom && state.messages.isNotEmpty()) K0.post(ScrollToPositionRunnable(this, state.messages.size - 1, 0))
    }

    /** Scrolls to [position]: [smooth]ly, the entry's top to the log's top; or at once. */
    fun q(position: Int, smooth: Boolean) {
        if (position < 0) return
        if (smooth) {
            P0.startSmoothScroll(CarouselSmoothScroller(context, 0).apply { targetPosition = position })
        } else {
            P0.scrollToPositionWithOffset(position, 0)
        }
    }

    companion object {
        /** R8's static that callers read only to load the class. */
        @JvmField
        val U0 = 0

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

        /** Shows the see-latest banner while the last of [messages] is not in view. */
        @JvmStatic
        fun o(view: MessageLogView, messages: List<*>) {
            val unseen = view.P0.findLastVisibleItemPosition() < messages.size - 1
            view.L0.render {
                val banner = it as ButtonBannerRendering
                ButtonBannerRendering(banner.toBuilder().also { b -> b.Y_3 = banner.state.copy(showBanner = unseen, text = "See latest") })
            }
        }
    }
}
