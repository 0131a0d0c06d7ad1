/*
 * Drives the clickable node in two ways. The first test attaches two nodes to a live composition,
 * changes LocalIndication between frames, and calls ClickableUpdater kind 0 to refresh the
 * indication and kind 1 to click. The second test calls PressInteractionCoroutine and
 * InteractionSourceElement directly inside runBlocking, while a collector started undispatched
 * records what the interaction source emits.
 */
package app.focus

import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.ModifierNodeElement
import app.compose.ComposeHost
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The clickable node's indication and onClick, its press interactions and the interaction-source element. */
@RunWith(RobolectricTestRunner::class)
class ClickableNodeTest {
    /**
     * Being a data class, two Ripples with the same name are equal, so a factory stored on a node
     * can be compared with a new instance. create ignores the source and names the node after the
     * factory, which lets the test see which factory built it.
     */
    private data class Ripple(val name: String) : IndicationNodeFactory {
        override fun create(interactionSource: InteractionSource): DelegatableNode = RippleNode(name)
    }

    private class RippleNode(val name: String) : Modifier.Node()

    /** Attaches [node] to the composition, as the clickable's element would. */
    private class Attach(val node: ViewModelKind) : ModifierNodeElement<ViewModelKind>() {
        /**
         * Both equality and the hash use the node's identity, so they stay consistent, and the
         * composition keeps the exact instance the test holds.
         */
        override fun create() = node
        override fun update(node: ViewModelKind) = Unit
        override fun equals(other: Any?) = other is Attach && other.node === node
        override fun hashCode() = System.identityHashCode(node)
    }

    @Test
    fun indicationFollowsLocalIndicationAndClickRunsOnClick() {
        // Held in snapshot state, so assigning a new indication recomposes the provider on the
        // next frame.
        var indication: Indication by mutableStateOf(Ripple("a"))
        var clicks = 0
        val eager = ViewModelKind({ clicks++ }, null, lazyIndication = false)
        val lazy = ViewModelKind({}, null, lazyIndication = true)
        val host = ComposeHost().show {
            CompositionLocalProvider(LocalIndication provides indication) {
                Column { Box(Modifier.then(Attach(eager))); Box(Modifier.then(Attach(lazy))) }
            }
        }
        // Sets the indication and runs one frame so the new value reaches the nodes, then
        // refreshes both nodes with kind 0.
        val update = { next: Indication -> indication = next; host.frames(1); ClickableUpdater(eager, 0)(); ClickableUpdater(lazy, 0)() }
        update(Ripple("a"))
        // A factory equal to the initial Ripple("a") leaves eager without a node; only a different
        // factory such as "b" builds one.
        assertNull(eager.indicationNode)
        update(Ripple("b"))
        assertEquals("b", (eager.indicationNode as RippleNode).name)
        update(Ripple("c"))
        assertEquals("c", (eager.indicationNode as RippleNode).name)
        // The lazy node stores the newest factory but builds no node.
        assertEquals(Ripple("c"), lazy.indicationFactory)
        assertNull(lazy.indicationNode)
        // Kind 1 runs onClick once and returns true.
        assertEquals(true, ClickableUpdater(eager, 1)())
        assertEquals(1, clicks)
    }

    @Test
    fun pressesAreEmittedAndAChangedSourceEndsTheHover() = runBlocking {
        val first = MutableInteractionSource()
        val second = MutableInteractionSource()
        val seen = ArrayList<Interaction>()
        // Starting undispatched subscribes the collector before anything is emitted, because the
        // source's flow does not replay earlier interactions.
        val collecting = launch(start = CoroutineStart.UNDISPATCHED) { first.interactions.collect { seen += it } }
        val press = PressInteraction.Press(Offset.Zero)
        // The source-then-press form emits the press, and the press-then-source form emits its
        // Release.
        PressInteractionCoroutine(first, press, 1)(this)
        PressInteractionCoroutine(press, first)(this)

        val node = InteractionSourceElement(first).create()
        val enter = HoverInteraction.Enter()
        node.hoverInteraction = enter
        // Updating with the same source keeps the stored hover.
        InteractionSourceElement(first).update(node)
        assertTrue(node.hoverInteraction === enter)
        // A different source emits an Exit for the stored Enter on the old source, clears the
        // hover and stores the new source.
        InteractionSourceElement(second).update(node)
        // Lets the collector take the Exit before it is cancelled.
        yield()
        collecting.cancel()
        assertEquals(3, seen.size)
        assertTrue(seen[0] === press && (seen[1] as PressInteraction.Release).press === press)
        assertTrue((seen[2] as HoverInteraction.Exit).enter === enter)
        assertTrue(node.interactionSource === second && node.hoverInteraction == null)
        assertEquals(InteractionSourceElement(second), InteractionSourceElement(second))
    }
}
