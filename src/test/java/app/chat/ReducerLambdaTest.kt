/*
 * Exercises ReducerLambda, a callable built from an integer tag and a captured object (or, for the
 * pager, a controller and a drag handle), by invoking it and asserting what happens to that
 * object. Each test builds its own captured object, calls invoke with the argument that tag takes,
 * and then checks both the returned value and the object's state. The tests run under Robolectric
 * so that Compose semantics, text and graphics classes can be created on the JVM.
 */
package app.chat

import androidx.compose.material3.internal.ParentSemanticsNode
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.layout.Remeasurement
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import app.animation.AnimatedValue
import app.buffer.PendingBuffer
import app.compose.PopupDialog
import app.compose.SheetEntry
import app.compose.SheetKey
import app.compose.WindowRegistration
import app.effects.DialogWindowHost
import app.effects.DisposeAction
import app.effects.PopupWindowHost
import app.filters.ValueFilter
import app.gestures.DragHandle
import app.graphics.LayerProperties
import app.graphics.LayerScope
import app.io.ErrorTrackingSink
import app.pager.PagerController
import app.pager.PagerPosition
import app.queue.BufferedEmitter
import app.scroll.DragScrollState
import app.scroll.ScrollItem
import com.facebook.react.bridge.ReadableArrayBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** ReducerLambda's Compose, screen and plain-value tags (the Android view, camera and store ones are in ReducerLambdaViewTest). */
@RunWith(RobolectricTestRunner::class)
class ReducerLambdaTest {
    @Test
    fun animatedModuleAddsEachTagToTheArray() {
        val array = ReadableArrayBuilder()
        // Tag 6 takes a set; linkedSetOf keeps insertion order, so the expected list order is
        // fixed.
        ReducerLambda(6, linkedSetOf(12, 40)).invoke(array)
        assertEquals(listOf(12, 40), array.values)
    }

    @Test
    fun dragAppliesWholePixelsAndKeepsTheFractionForTheNextDrag() {
        // Item 1 at offset 10, size 100, lastIndex 5 is neither the first item nor near its end,
        // so a small drag can move the layout.
        val state = DragScrollState(ScrollItem(index = 1, offset = 10, size = 100, lastIndex = 5))
        val scrolled = ArrayList<Float>()
        // Records each whole-pixel delta that is applied; the second callback argument is ignored.
        state.onScrolled = { delta, _ -> scrolled.add(delta) }
        // -2.6 is a forward drag of 2.6: 3 whole pixels move the layout, -0.4 waits for the next drag.
        assertEquals(-2.6f, ReducerLambda(8, state).invoke(-2.6f) as Float, 1e-5f)
        // Offset 10 plus the 3 applied pixels gives 13, so a negative delta moves the item
        // forward.
        assertEquals(13, state.currentItem().offset)
        // The unapplied part keeps the sign of the incoming delta: -2.6 minus the applied -3
        // leaves -0.4... stored as -0.4 pending.
        assertEquals(-0.4f, state.pendingScroll, 1e-5f)
        assertEquals(listOf(3f), scrolled)
        // After a drag that moved the layout, dragStarted is expected to be true.
        assertTrue(state.dragStarted)
        // 0.3 more leaves -0.1: nothing moves, yet the drag counts as consumed.
        assertEquals(-0.3f, ReducerLambda(8, state).invoke(-0.3f) as Float, 1e-5f)
        assertEquals(13, state.currentItem().offset)
        assertEquals(-0.1f, state.pendingScroll, 1e-5f)
    }

    @Test
    fun blockedOrUnmeasuredDragConsumesNothing() {
        val atStart = DragScrollState(ScrollItem(index = 0, offset = 0, size = 100, lastIndex = 5))
        // Item 0 at offset 0 cannot go back, so a positive delta of 1 is reported as 0 consumed
        // and nothing is kept pending.
        assertEquals(0f, ReducerLambda(8, atStart).invoke(1f) as Float, 0f)
        assertEquals(0f, atStart.pendingScroll, 0f)

        // Past the first item the layout must be measured again; the unapplied scroll is dropped.
        val nearEnd = DragScrollState(ScrollItem(index = 1, offset = 98, size = 100, lastIndex = 5))
        var remeasured = 0
        // Counts forceRemeasure calls so the test can see that the drag asked for a new measure.
        nearEnd.layoutNode = object : Remeasurement { override fun forceRemeasure() { remeasured++ } }
        assertEquals(0f, ReducerLambda(8, nearEnd).invoke(-5f) as Float, 0f)
        // Exactly one remeasure is requested for the blocked drag.
        assertEquals(1, remeasured)
        assertEquals(0f, nearEnd.pendingScroll, 0f)
        // 98 + 5 = 103 would pass the item size of 100, and the offset stays at 98.
        assertEquals(98, nearEnd.currentItem().offset)

        // An approach layout that cannot move along takes the same path.
        val withApproach = DragScrollState(ScrollItem(index = 1, offset = 10, size = 100, lastIndex = 5))
        // The approach item sits at 99 of 100, so a 2-pixel forward drag would take it past its
        // size, even though the current item at 10 could move.
        withApproach.approachItem = ScrollItem(index = 1, offset = 99, size = 100, lastIndex = 5)
        assertEquals(0f, ReducerLambda(8, withApproach).invoke(-2f) as Float, 0f)
        // The current item keeps offset 10 because the approach layout blocked the drag.
        assertEquals(10, withApproach.currentItem().offset)
    }

    @Test
    fun disposeActionsDismissTheirWindowsOnlyWhenDisposed() {
        val popup = PopupWindowHost()
        val dialog = DialogWindowHost()
        val shown = PopupDialog()
        val registration = WindowRegistration()
        // Tags 12, 13, 25 and 28 each return a DisposeAction; the cast throws ClassCastException
        // if one does not.
        val actions = listOf(
            ReducerLambda(12, popup).invoke(null),
            ReducerLambda(13, dialog).invoke(null),
            ReducerLambda(25, shown).invoke(null),
            ReducerLambda(28, registration).invoke(null),
        ).map { it as DisposeAction }
        // Tag 25 shows its dialog at once, before any dispose.
        assertTrue(shown.showing)
        assertFalse(popup.dismissed || dialog.dismissed || registration.removed)
        // The assertions above show that creating the actions closed nothing; only dispose does.
        actions.forEach { it.dispose() }
        assertTrue(popup.dismissed && dialog.dismissed && registration.removed)
        assertFalse(shown.showing)
    }

    @Test
    fun filterFlagAndBuffers() {
        // With a null filter, any value passes and tag 14 returns true.
        assertEquals(true, ReducerLambda(14, null).invoke("any"))
        // With a filter, the result is the filter's own answer: "no" fails the equality check.
        assertEquals(false, ReducerLambda(14, ValueFilter { it == "ok" }).invoke("no"))
        val sink = ErrorTrackingSink()
        // Tag 15 is invoked with null and still marks the sink as having errors.
        ReducerLambda(15, sink).invoke(null)
        assertTrue(sink.hasErrors)
        val buffer = PendingBuffer()
        val emitter = BufferedEmitter()
        // Both buffers are fed in one loop so each can be compared with the input order.
        listOf("a", "b").forEach {
            ReducerLambda(17, buffer).invoke(it)
            ReducerLambda(18, emitter).invoke(it)
        }
        assertEquals(listOf("a", "b"), buffer.pending.toList())
        assertEquals(listOf("a", "b"), emitter.pending.toList())
    }

    @Test
    fun pagerDragRoundsToWholePagesWithinThePager() {
        // Builds a five-page pager at the given page and page size, applies one drag through the
        // two-argument ReducerLambda, and reads back the target page.
        fun target(pageSize: Int, page: Int, delta: Float): Int {
            val position = PagerPosition(pageSize, pageCount = 5, page = page)
            ReducerLambda(PagerController(position), DragHandle()).invoke(delta)
            return position.targetPage.intValue()
        }
        // From page 1 with 100-pixel pages, 150 pixels is 1.5 pages, which rounds to 2 and gives
        // page 3.
        assertEquals(3, target(100, 1, 150f))
        // From page 4, the same drag would reach 6, which is held at the last page, 4.
        assertEquals(4, target(100, 4, 150f))
        // A drag of -260 is 2.6 pages back from page 1; any result below 0 is held at page 0.
        assertEquals(0, target(100, 1, -260f))
        // A page size of 0 leaves the target at the current page, 2, however large the drag.
        assertEquals(2, target(0, 2, 500f))
    }

    @Test
    fun expandTransitionScalesTheLayerToTheShownHeight() {
        // One object serves as both the drawing scope and the layer properties, and records the
        // scale and pivot it is given.
        val layer = object : LayerScope, LayerProperties {
            override val collapsedHeight = 0f
            override val expandedHeight = 200f
            var scaled = 0f
            var pivot: TransformOrigin? = null
            override fun setScale(scale: Float) { scaled = scale }
            override fun setPivot(pivot: TransformOrigin) { this.pivot = pivot }
        }
        ReducerLambda(24, AnimatedValue(mutableStateOf(0.25f))).invoke(layer)
        assertEquals(0.25f, layer.scaled, 0f)
        // TransformOrigin(0.5f, 0f) is the top centre, so the layer grows down from its top edge.
        assertEquals(TransformOrigin(0.5f, 0f), layer.pivot)
        // This state holds a Double rather than a Float, and its 1.2 is capped at a scale of 1.
        ReducerLambda(24, AnimatedValue(mutableStateOf(1.2))).invoke(layer)
        assertEquals(1f, layer.scaled, 0f)
    }

    @Test
    fun sheetEntryMatchesItsKey() {
        // Tag 26 captures a key and returns a predicate that compares an entry's key with it.
        val match = ReducerLambda(26, SheetKey("filters"))
        assertEquals(true, match(SheetEntry(SheetKey("filters"))))
        assertEquals(false, match(SheetEntry(SheetKey("sort"))))
    }

    @Test
    fun linkListenerGoesOnlyToLinksWithoutOne() {
        val listener = LinkInteractionListener {}
        val own = LinkInteractionListener {}
        val styles = TextLinkStyles(SpanStyle(color = Color.Blue))
        // Tag 27 captures one listener and maps each annotation range, keeping its 2..9 bounds.
        val attach = ReducerLambda(27, listener)
        fun range(item: AnnotatedString.Annotation) = AnnotatedString.Range(item, 2, 9)
        val url = attach(range(LinkAnnotation.Url("https://example.com", styles))) as AnnotatedString.Range<*>
        // A Url without a listener is copied with the captured listener added, and its styles are
        // kept.
        assertEquals(AnnotatedString.Range(LinkAnnotation.Url("https://example.com", styles, listener), 2, 9), url)
        val clickable = attach(range(LinkAnnotation.Clickable("more", null, null))) as AnnotatedString.Range<*>
        // A Clickable also receives the captured listener.
        assertSame(listener, (clickable.item as LinkAnnotation).linkInteractionListener)
        val kept = range(LinkAnnotation.Url("https://example.com", null, own))
        // A link that already has its own listener comes back equal to the input.
        assertEquals(kept, attach(kept))
    }

    @Test
    fun childSemanticsTakeOverTheParentBlock() {
        val node = ParentSemanticsNode { contentDescription = "Slider" }
        val config = SemanticsConfiguration()
        // Tag 29 returns false for the node and copies the node's content description into config.
        assertEquals(false, ReducerLambda(29, config).invoke(node))
        // The node's G0 flag is expected to be set by the call.
        assertTrue(node.G0)
        assertEquals(listOf("Slider"), config[SemanticsProperties.ContentDescription])
    }
}
