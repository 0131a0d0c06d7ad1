package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Range
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.chat.LoadMoreMessagesResult
import app.chat.MessageReceived
import app.conversation.model.FailedStatus
import app.conversation.model.Message
import app.conversation.model.TextContent
import app.events.UserAction
import app.lorlavex.store.SuccessResult
import app.messaging.ui.ImageCellState
import app.messaging.ui.RequestOptionsBuilder
import characteristics.CharacteristicsInfoSource
import com.posthog.internal.replay.PostHogSessionReplayHandler
import form.view.*
import kotlin.jvm.internal.Ref
import layout.LayoutScope
import links.LinkSpan
import listeners.ListenerRegistry
import messaging.MessagingRendering
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import platform.UriOpener
import records.ObservedValue
import rendering.OptionItem
import rendering.OptionMessage
import screenshot.ScreenshotCapturer
import styles.StyleHolder
import support.ReplayLogger
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/** MultiTask's kinds by purpose: camera, messaging, Compose internals, session replay, glue. */
@RunWith(RobolectricTestRunner::class)
class MultiTaskTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun run(kind: Int, owner: Any?, argument: Any?) = MultiTask(kind, owner, argument).invoke()
    private fun metadata(vararg values: Pair<CameraCharacteristics.Key<*>, Any>) = object : CharacteristicsInfoSource {
        @Suppress("UNCHECKED_CAST")
        override fun <T> get(key: CameraCharacteristics.Key<T>): T? = mapOf(*values)[key] as T?
    }

    @Test
    fun camera() {
        // 0: every entry's stream use case must be supported.
        val checker = StreamUseCaseChecker(metadata(CameraCharacteristics.SCALER_AVAILABLE_STREAM_USE_CASES to longArrayOf(0, 1)))
        assertEquals(true, run(0, checker, listOf(streams.StreamUseCaseEntry(streams.StreamUseCaseEntry.UseCase(1)))))
        assertEquals(false, run(0, checker, listOf(streams.StreamUseCaseEntry(streams.StreamUseCaseEntry.UseCase(4)))))
        // 6: the range up to 30 fps with the lowest lower bound, thousands scaled down.
        val ranges = arrayOf(Range(15, 30), Range(7000, 30000), Range(30, 60))
        val quirk = androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk(Any())
        assertEquals(Range(7, 30), run(6, metadata(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES to ranges), quirk))
        assertNull(run(6, metadata(), quirk))
        // 19-21 unregister the availability callback.
        val manager = activity.getSystemService(CameraManager::class.java)!!
        val callback = object : CameraManager.AvailabilityCallback() {}
        manager.registerAvailabilityCallback(callback, null)
        listOf(19 to manager, 20 to camera.CameraListener(manager), 21 to manager).forEach { assertEquals(Unit, run(it.first, it.second, callback)) }
    }

    @Test
    fun messaging() {
        // 8: a valid form calls back and focuses its first field; an invalid one does not call back.
        var done = 0
        for (text in listOf("Ann", " ")) {
            val form = ConversationFormView(activity).apply {
                activity.setContentView(this)
                render { FormState(items = listOf(TextFormItem(TextFieldState(text)))) }
            }
            run(8, form) { done++ }
            assertTrue(form.fieldViews[0].findViewById<View>(zendesk.ui.android.R.id.editTextInput)!!.isFocused)
        }
        run(8, ConversationFormView(activity)) { done++ }
        assertEquals(2, done)
        // 10: a failed message's tap hands the message on; 11, 12 build an option item and a page.
        val message = Message.create(TextContent("hi"))
        val taps = mutableListOf<Any?>()
        val failed = message.copy(status = FailedStatus())
        run(10, MessagingRendering(activity, 1f, message)) { m: Any? -> taps += m }
        run(10, MessagingRendering(activity, 1f, failed)) { m: Any? -> taps += m }
        assertEquals(listOf(failed), taps)
        assertEquals(OptionItem("Pick", listOf("a"), TextContent("hi"), emptyMap()),
            run(11, OptionMessage("Pick", listOf("a"), emptyMap()), MessageReceived(message, "c", null, false)))
        assertEquals(rendering.MessagePage(listOf(message), SuccessResult(1)),
            MultiTask(listOf(message), LoadMoreMessagesResult("c", null, 0.0, SuccessResult(1))).invoke())
        // 13: a tap on a local image passes its local URI.
        val cell = ImageCellState(null, Uri.parse("file:///a.png"), null, null, null, false, false, null,
            0, 0, 0, 0, 0, 0, 0, 0, 0, null, RequestOptionsBuilder.INBOUND, null)
        run(13, cell, cells.ImageCellCallbacks(cells.ImageCellCallbacks.Rendering { taps += it }))
        assertEquals("file:///a.png", taps.last())
        // 17 scrolls the log to its last entry and closes the new-messages prompt; 25 and else pass the user event on.
        val log = MessageLogView(activity)
        run(17, log, emptyList<Any?>())
        val action = UserAction("1", 0, "x")
        run(25, { a: Any? -> taps += a }, action)
        run(99, relay.EventRelay { taps += it }, action)
        run(99, relay.EventRelay(null), action)
        assertEquals(listOf(action, action), taps.takeLast(2))
    }

    @Test
    fun composeInternals() {
        // 2 keeps the shape's outline; 3 reads the focus request's value; 22, 23 build the records.
        val host = focus.FocusHost(RectangleShape)
        run(2, host, LayoutScope(LayoutScope.DrawArea(Size(4f, 2f)), LayoutDirection.Ltr, Density(1f)))
        assertEquals(Outline.Rectangle(androidx.compose.ui.geometry.Rect(0f, 0f, 4f, 2f)), host.outline)
        val ref = Ref.ObjectRef<Any?>()
        run(3, ref, focus.FocusRequest(mapOf(defaults.FocusDefaults.key to "next")))
        assertEquals("next", ref.element)
        val range = ranges.RangeSpec(0f, 1f)
        val scope = provider.ProviderScope(provider.ProviderScope.Host(ObservedValue(range)))
        val value = provider.ProviderValue(2)
        assertEquals(provider.ProviderState(scope, value, mapping.MappedProvider(range, value)), run(23, deferred.DeferredPrescaler(value), scope))
        // 26 applies the transforms in order to the holder's style; a null holder keeps the given one.
        val holder = StyleHolder(SpanStyle(fontSize = 2.sp), listOf({ b -> b.style = b.style!!.copy(fontSize = b.style!!.fontSize * 3) }))
        assertEquals(SpanStyle(fontSize = 6.sp), run(26, holder, SpanStyle()))
        assertEquals(SpanStyle(), run(26, null, SpanStyle()))
        // 27 opens a URL link (a missing app is ignored); 28 draws the stroke.
        run(27, LinkSpan(LinkAnnotation.Url("https://example.com")), UriOpener(activity))
        assertEquals("https://example.com", shadowOf(activity).nextStartedActivity.dataString)
        val canvas = Canvas()
        run(28, drawing.WavyStrokeDrawingStrategy(Path(), Paint()), canvas)
        assertEquals(1, shadowOf(canvas).pathPaintHistoryCount)
    }

    @Test
    fun sessionReplay() {
        // 7 tells the handler of a new session, logging its failure; 9 gives the package info.
        val logged = mutableListOf<String>()
        val config = ReplayLogger { logged += it }
        var changed = 0
        run(7, replay.SessionReplayRecorder { changed++ }, config)
        run(7, replay.SessionReplayRecorder { error("x") }, config)
        assertEquals(1, changed)
        assertEquals(activity.packageName, (run(9, activity, config) as android.content.pm.PackageInfo).packageName)
        // 14 resets the scan state, then detects; 15 is true when nothing changed, and logs a change.
        val capturer = ScreenshotCapturer(config) { _, s -> s.position }
        capturer.scanState.position = 5
        assertEquals(0, run(14, capturer, View(activity)))
        assertEquals(true, run(15, { false }, capturer))
        assertEquals(false, run(15, { true }, capturer))
        assertEquals(listOf("onSessionIdChanged listener failed: java.lang.IllegalStateException: x.",
            "Session Replay screenshot discarded due to screen changes."), logged)
    }

    @Test
    fun streamStartReachesItsListeners() {
        // 1: the listeners under the event's id are called with it.
        val got = mutableListOf<Any?>()
        val registry = ListenerRegistry().apply { listeners["s"] = mutableMapOf<Any?, (Any?) -> Any?>(1 to { got += it }) }
        run(1, registry, streaming.StreamStart("s"))
        run(1, registry, streaming.StreamStart("t"))
        assertEquals(listOf(streaming.StreamStart("s")), got)
    }
}
