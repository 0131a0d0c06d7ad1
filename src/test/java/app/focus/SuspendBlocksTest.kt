/*
 * Runs SuspendBlocks one kind at a time: each instance is built from an integer kind and up to two
 * captured values, then run with invoke, which takes a receiver scope or null. Shared fixture: a
 * ScrollableState adds every delta it is given to `scrolled`. That state sits under a vertical
 * ScrollDispatcher and a ScrollEventProcessor at density 2, so the scroll tests read `scrolled` to
 * see what reached the state. Every test runs in runBlocking's single event loop, so launched
 * coroutines only advance when the test yields, joins or suspends.
 */
package app.focus

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.camera.CameraController
import app.camera.ConfigSession
import app.events.UrlOpened
import app.events.UserEvent
import app.gestures.ScrollDispatcher
import app.gestures.ScrollEventProcessor
import app.gestures.ScrollRequest
import app.gestures.ScrollSettler
import app.links.CloseScreen
import app.links.LinkClick
import app.links.LinkViewModel
import app.links.OpenUrl
import dispatch.Dispatcher
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SuspendBlocksTest {
    /**
     * JUnit builds a new instance for each test method, so the running total starts at 0 in every
     * test.
     */
    private var scrolled = 0f
    /**
     * Returns the whole delta as consumed, so no leftover is ever passed on.
     */
    private val state = ScrollableState { delta -> scrolled += delta; delta }
    private val processor = ScrollEventProcessor(ScrollDispatcher(state, Orientation.Vertical), Density(2f))

    @Test
    fun emitsPressesAndCollectsWhetherOneIsHeld() = runBlocking {
        val source = MutableInteractionSource()
        val pressed = mutableStateOf(false)
        // UNDISPATCHED starts the kind 18 collector and subscribes it before the press is emitted;
        // the interaction flow does not replay, so a later subscriber would miss the press.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { SuspendBlocks(18, source, pressed).invoke(null) }
        val press = PressInteraction.Press(Offset.Zero)
        SuspendBlocks(0, source, press).invoke(null)
        // Lets the collector handle the emitted interaction before `pressed` is read.
        yield()
        assertTrue(pressed.value)
        SuspendBlocks(1, source, PressInteraction.Release(press)).invoke(null)
        yield()
        assertFalse(pressed.value)
        // Kind 18 collects until cancelled, and runBlocking waits for its children, so without
        // this the test would never return.
        collecting.cancel()
    }

    @Test
    fun wheelLoopScrollsEachQueuedDeltaAndForgetsItsJobWhenCancelled() = runBlocking {
        // Density 2: up to 12 px a delta scrolls at once.
        processor.events.trySend(Offset(0f, 5f))
        processor.events.trySend(Offset(40f, -7f))
        // The deltas are queued before the loop starts; the loop gets its own coroutine scope as
        // the receiver.
        val loop = launch { SuspendBlocks(12, null, processor).invoke(this) }
        // Kind 12 clears activeJob when it ends, so it is set here to show that happening.
        processor.activeJob = loop
        // Only the y parts count on the vertical axis: 5 + (-7) = -2, and the x value 40 never
        // shows up in the total.
        while (scrolled != -2f) yield()
        loop.cancel()
        // join waits until cancellation has finished, so the block's cleanup has run before
        // activeJob is checked.
        loop.join()
        assertNull(processor.activeJob)
    }

    @Test
    fun userScrollCancelsAScrollOfLowerPriority() = runBlocking {
        // The Default-priority scroll takes the scrollable state first and holds it by suspending
        // until it is cancelled.
        val running = launch(start = CoroutineStart.UNDISPATCHED) { state.scroll(MutatePriority.Default) { awaitCancellation() } }
        val block: suspend ScrollScope.() -> Unit = { scrollBy(9f) }
        // Kind 13 scrolls at a priority that displaces the running Default scroll, then applies
        // its block, so exactly 9 reaches the state.
        SuspendBlocks(13, processor, block).invoke(null)
        assertTrue(running.isCancelled)
        assertEquals(9f, scrolled)
    }

    @Test
    fun receivesWhileAskingForFramesAndStopsAskingAfter() {
        val clock = BroadcastFrameClock()
        // The BroadcastFrameClock is the context's frame clock and is never ticked, so hasAwaiters
        // shows whether the block is waiting on a frame.
        runBlocking(clock) {
            val channel = Channel<String>(1)
            val received = async { coroutineScope { SuspendBlocks(14, null, channel).invoke(this) } }
            // Spins until the block has asked for a frame, which shows that it asks for frames
            // while it waits on the channel.
            while (!clock.hasAwaiters) yield()
            channel.send("delta")
            assertEquals("delta", received.await())
            // Once the value is received, no frame request is left on the clock.
            assertFalse(clock.hasAwaiters)
        }
    }

    @Test
    fun scrollRequestScrollsAgainstTheAxisWhenReversed() = runBlocking {
        SuspendBlocks(15, ScrollRequest(Offset(3f, 20f), true), processor).invoke(null)
        SuspendBlocks(15, ScrollRequest(Offset(3f, 5f), false), processor).invoke(null)
        // The reversed request scrolls -20 and the normal one +5, which gives -15; the x value 3
        // plays no part on the vertical axis.
        assertEquals(-15f, scrolled)
    }

    @Test
    fun settlesOnlyOnceTheScrollJobEnded() = runBlocking {
        val order = ArrayList<String>()
        // The delay keeps the job running while kind 16 starts, so "settled" can only come second
        // if the settler waits for the job to finish.
        val job = launch { delay(20); order.add("scrolled") }
        SuspendBlocks(16, job, ScrollSettler { order.add("settled") }).invoke(null)
        assertEquals(listOf("scrolled", "settled"), order)
    }

    @Test
    fun awaitsTheAppliedConfigAndPassesADeferredOn() = runBlocking {
        val applied = CompletableDeferred<String>()
        // The session hands back a deferred that a launched coroutine completes later, so kind 19
        // must suspend on it; the list prints as [a, b].
        val controller = CameraController(ConfigSession { configs -> applied.also { launch { it.complete("applied $configs") } } })
        assertEquals("applied [a, b]", SuspendBlocks(19, controller, listOf("a", "b")).invoke(null))

        val target = CompletableDeferred<Any?>()
        SuspendBlocks(21, suspend { async { 42 } }, target).invoke(null)
        assertEquals(42, target.await())
        val failed = CompletableDeferred<Any?>()
        val failing = CompletableDeferred<Any?>()
        // invoke returns before `failing` is completed, so kind 21 passes the outcome on when the
        // deferred finishes rather than awaiting it inline, and the exception reaches `failed`.
        SuspendBlocks(21, suspend { failing }, failed).invoke(null)
        failing.completeExceptionally(IllegalStateException("no camera"))
        assertEquals("no camera", runCatching { failed.await() }.exceptionOrNull()?.message)
    }

    @Test
    fun linkClickOpensTheUrlThenClosesOrGoesBackAndTellsTheSession() = runBlocking {
        val events = Dispatcher()
        val seen = ArrayList<Any?>()
        events.listeners.add { seen.add(it) }
        // The view model starts with one open page, and each click dispatches a UserEvent to the
        // dispatcher's listeners.
        val viewModel = LinkViewModel(events, listOf("page1"))
        SuspendBlocks(25, viewModel, LinkClick("https://a.example")).invoke(null)
        assertEquals(OpenUrl("https://a.example"), viewModel.effects.receive())
        // The first click opens its URL and goes back a page, which leaves no open pages.
        assertTrue(viewModel.stateHolder.state.value.openPages().isEmpty())
        SuspendBlocks(25, viewModel, LinkClick("https://b.example")).invoke(null)
        // With no page left to go back to, the second click opens its URL and then closes the
        // screen.
        assertEquals(listOf(OpenUrl("https://b.example"), CloseScreen), listOf(viewModel.effects.receive(), viewModel.effects.receive()))
        assertEquals(listOf(UrlOpened("https://a.example"), UrlOpened("https://b.example")), seen.map { (it as UserEvent).data })
    }
}
