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
 * The message log: the list [recyclerView] of the message list adapter's rows, laid out by
 * [linearLayoutManager], its [rendering], the "new messages" indicator and the see-latest banner
 * [seeLatestBanner]. [scrolledDistance] adds up the scrolled distance, [firstNewEntryPosition] is the
 * position of the first new entry (its divider's), [hasSeenLatest] tells that the user has
 * seen the latest entries.
 */
class MessageLogView(context: Context) : FrameLayout(context) {
    @JvmField val linearLayoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
    @JvmField val recyclerView = RecyclerView(context).apply { layoutManager = linearLayoutManager }
    @JvmField var rendering = MessageLogConfig(ConversationBinder(2))
    val newMessagesView = TextView(context).apply { text = "New messages"; visibility = GONE }
    @JvmField val seeLatestBanner = ButtonBannerView(context).apply { visibility = GONE }
    @JvmField val scrolledDistance = AtomicInteger()
    @JvmField val firstNewEntryPosition = AtomicInteger(-1)
    @JvmField var hasSeenLatest = false
    private val adapter = MessageListAdapter()

    init {
        recyclerView.adapter = adapter
        recyclerView.edgeEffectFactory = MessageLogEdgeEffectFactory(this)
        recyclerView.addOnScrollListener(MessageLogScrollListener(this))
        addView(recyclerView)
        addView(newMessagesView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        addView(seeLatestBanner, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        // The see-latest banner takes the user to the newest entry.
        seeLatestBanner.setOnClickListener {
            rendering.onClose.invoke()
            scrollToEntry(adapter.itemCount - 1, true)
            hasSeenLatest = true
        }
    }

    /**
     * Shows the rendering [update] makes: its entries go to the adapter; once they are laid out, the
     * indicators are looked at (LayoutChangeListener), and a rendering that asks for it scrolls to the newest.
     */
    @Suppress("UNCHECKED_CAST")
    fun render(update: (Any?) -> Any?) {
        val previous = rendering.messageLogState.messages
        rendering = update(rendering) as MessageLogConfig
        adapter.setCallbacks(rendering)
        val state = rendering.messageLogState
        firstNewEntryPosition.set(state.messages.indexOfFirst { it is DividerItem && it.text == MessageLogEntryMapper.NEW_MESSAGES })
        ListConsumerAdapter({ entries, target -> target.submitList(entries as List<MessageLogEntry>) }, adapter, 0)(state.messages)
        if (state.messages != previous) recyclerView.addOnLayoutChangeListener(LayoutChangeListener(this, if (state.showSeeLatest) 1 else 0))
        if (state.scrollToBottom && state.messages.isNotEmpty()) recyclerView.post(ScrollToPositionRunnable(this, state.messages.size - 1, 0))
    }

    /** Scrolls to [position]: [smooth]ly, the entry's top to the log's top; or at once. */
    fun scrollToEntry(position: Int, smooth: Boolean) {
        if (position < 0) return
        if (smooth) {
            linearLayoutManager.startSmoothScroll(CarouselSmoothScroller(context, 0).apply { targetPosition = position })
        } else {
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    companion object {
        /** R8's static that callers read only to load the class. */
        @JvmField
        val U0 = 0

        /** Hides the new-messages indicator. */
        @JvmStatic
        fun hideNewMessagesIndicator(view: MessageLogView) {
            view.newMessagesView.visibility = GONE
        }

        /** Shows the new-messages indicator while the last of [messages] is not in view. */
        @JvmStatic
        fun updateNewMessagesIndicator(view: MessageLogView, messages: List<*>) {
            val unseen = view.linearLayoutManager.findLastVisibleItemPosition() < messages.size - 1
            view.newMessagesView.visibility = if (unseen) VISIBLE else GONE
        }

        /** Shows the see-latest banner while the last of [messages] is not in view. */
        @JvmStatic
        fun updateSeeLatestBanner(view: MessageLogView, messages: List<*>) {
            val unseen = view.linearLayoutManager.findLastVisibleItemPosition() < messages.size - 1
            view.seeLatestBanner.render {
                val banner = it as ButtonBannerRendering
                ButtonBannerRendering(banner.toBuilder().also { b -> b.Y_3 = banner.state.copy(showBanner = unseen, text = "See latest") })
            }
        }
    }
}
