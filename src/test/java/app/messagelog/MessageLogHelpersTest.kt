/*
 * Drives the message log view and its helper types under Robolectric. Most tests render a state
 * built from a fresh ConversationBinder into one view set as an activity's content, measure it
 * into a 300 by 400 pixel box, and advance the paused main looper to run the view's delayed
 * updates. The view, the thirty messages and the scrolls list are shared within a test, so show
 * must come before layout for the adapter to hold entries. One test instead opens a conversation
 * against a local messaging backend and drags the list to page in older messages.
 */
package app.messagelog

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.chat.awaitTrue
import app.chat.log.MessageLogItem
import app.conversation.model.*
import app.surface.SurfaceHost
import app.ui.theme.MessagingTheme
import backend.MessagingBackend
import binder.ConversationBinder
import com.facebook.react.uimanager.PlainViewManager
import java.util.Date
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

@RunWith(RobolectricTestRunner::class)
class MessageLogHelpersTest {
    private val context = RuntimeEnvironment.getApplication()
    private val theme = MessagingTheme(0xFF1F73B7.toInt(), 0xFF2F3941.toInt(), 0xFFCC3340.toInt())
    /**
     * Records every argument that onLoadMore receives; the scroll listener test expects a single
     * true.
     */
    private val scrolls = ArrayList<Any?>()
    private val messages = (1..30).map { MessageLogItem(Message("m$it", ViewModelKind("Bot", null), SentMessage(), Date(0), null, TextContent("Hi $it"), null, null, "l")) }
    // Attached to a window, as its delayed updates need.
    private val view = MessageLogView(context).also { Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(it) }

    /**
     * Each call renders anew; by default it shows all thirty messages without the see-latest
     * banner.
     */
    private fun show(seeLatest: Boolean = false, entries: List<Any?> = messages) = view.render {
        MessageLogConfig(ConversationBinder(2).apply { onLoadMore = { it: Any? -> scrolls.add(it) }; messageLogState = MessageLogState(entries, showSeeLatest = seeLatest, theme = theme) })
    }

    private fun layout(top: Boolean = false) {
        // Putting position 0 at offset 0 before measuring shows the oldest messages and leaves the
        // newest below the bottom edge.
        if (top) view.linearLayoutManager.scrollToPositionWithOffset(0, 0)
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 300, 400)
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS)

    @Test
    fun indicatorsShowAfterTheFirstLayoutWhenTheLatestIsOutOfView() {
        show()
        layout(top = true)
        // Hidden at 1499 ms and shown at 1500 ms, so the indicator appears exactly 1500 ms after
        // the layout.
        idle(1499)
        assertEquals(View.GONE, view.newMessagesView.visibility)
        idle(1)
        assertEquals(View.VISIBLE, view.newMessagesView.visibility)
        show(seeLatest = true, entries = messages.drop(1))
        layout()
        idle(1500)
        assertEquals(View.VISIBLE, view.seeLatestBanner.visibility)
        view.linearLayoutManager.scrollToPosition(27)
        layout()
        // With offset 0 the runnable lines item 25 up with the view's bottom, which is 400 in this
        // box.
        ScrollToPositionRunnable(view, 25, 0).run()
        layout()
        assertEquals(400, view.linearLayoutManager.findViewByPosition(25)!!.bottom)
    }

    @Test
    fun scrollListenerTracksStateAndHidesTheBannerAtTheFirstNewEntry() {
        show(seeLatest = true)
        layout(top = true)
        idle(1500)
        val listener = MessageLogScrollListener(view)
        // Three deltas of 10 end with scrolledDistance at 10, not 30, so it does not hold the sum
        // of every scroll.
        listener.b(view.recyclerView, 0, 10)
        listener.a(view.recyclerView, 1)
        listener.a(view.recyclerView, 2)
        // Marking the first visible item as the first new entry lets the next scroll reach it,
        // which hides the banner and sets hasSeenLatest.
        view.firstNewEntryPosition.set(view.linearLayoutManager.findFirstVisibleItemPosition())
        listener.b(view.recyclerView, 0, 10)
        listener.a(view.recyclerView, 0)
        listener.b(view.recyclerView, 0, 10)
        assertEquals(listOf<Any>(10, listOf(true), View.GONE, true), listOf(view.scrolledDistance.get(), scrolls, view.seeLatestBanner.visibility, view.hasSeenLatest))
        // The edge glow takes the theme's primary color.
        assertEquals(theme.primaryColor, MessageLogEdgeEffectFactory(view).a(view.recyclerView).color)
    }

    @Test
    @Config(qualifiers = "h320dp") // the newest page does not fit
    fun scrollingUpToTheTopLoadsOlderMessages() {
        val backend = MessagingBackend().apply { start() }
        try {
            val texts = Array(24) { "m$it" }
            val screen = openConversation(backend, *texts, shown = 10).second.conversationView as ConversationScreenView
            fun shown() = screen.messageLog.rendering.messageLogState.messages.filterIsInstance<MessageLogItem>().map { (it.message.content as TextContent).text }
            assertEquals(texts.takeLast(10), shown())
            // A finger drags the log down, as a user scrolls up to older messages.
            val log = screen.messageLog.recyclerView
            // Every event is at x 10; y runs from 0 to 2000 in steps of 100, a downward drag of
            // 2000 pixels.
            fun touch(action: Int, y: Int) = log.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10f, y.toFloat(), 0))
            (0..20).forEach { touch(if (it == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, it * 100) }
            touch(MotionEvent.ACTION_UP, 2000)
            // The older page shows above, in order; the fling after the drag may load the one before it too.
            awaitTrue { shown().size >= 20 && shown() == texts.takeLast(shown().size) }
        } finally {
            // Closing the client in finally means a failed assertion does not leave it open for
            // later tests.
            closeClient(backend)
        }
    }

    @Test
    fun smoothScrollersAndInvokersDoTheirKind() {
        val metrics = DisplayMetrics().apply { densityDpi = 400 }
        // The integer passed to each CarouselSmoothScroller and ActionInvoker selects its
        // behaviour, so each kind is checked on its own methods.
        assertEquals(300, CarouselSmoothScroller(context, 3).a(100, 301, 0, 1000, 0))
        assertEquals(0.25f, CarouselSmoothScroller(context, 1).d(metrics), 0f)
        assertEquals(listOf(-1, -1), CarouselSmoothScroller(context, 0).run { listOf(g(), h()) })
        assertEquals(null, CarouselSmoothScroller(context, 2).f(3))
        val child = View(context).apply { id = 7 }
        assertEquals(child, ActionInvoker(7, 1, FrameLayout(context).apply { addView(child) }).invoke())
        val stopped = ArrayList<Int>()
        // Kind 2 calls onSurfaceStopped with 4 on the manager in its list.
        ActionInvoker(4, 2, arrayListOf(object : PlainViewManager("a") { override fun onSurfaceStopped(surfaceId: Int) { stopped.add(surfaceId) } })).invoke()
        val host = SurfaceHost().apply { surfaces[4] = "s"; surfaces[5] = "t" }
        // Given a host, the invoker removes surface 4 from it, leaving only 5.
        ActionInvoker(host, 4, app.surface.SurfaceConfig()).invoke()
        // Kind 0 with the log view leaves hasSeenLatest true.
        ActionInvoker(3, 0, view).invoke()
        assertEquals(listOf<Any>(listOf(4), setOf(5), true), listOf(stopped, host.surfaces.keys, view.hasSeenLatest))
    }
}
