/*
 * Drives UiActionFunction by invoking each kind with the arguments its real caller would pass; the
 * first constructor argument picks the kind and the other two are that kind's collaborators. The
 * conversation test needs a started MessagingBackend and closes it in finally. The composition
 * test runs several kinds inside one ComposeHost tree and checks the texts they render, then
 * empties the tree to see kinds 3 and 12 clean up, and then runs kind 10 on a SlotEditor outside
 * composition. The last test runs kind 6 inside a scroll and kind 7 against a toolbar menu.
 */
package app.misavio.ui

import U0.composeIn
import android.view.View
import android.widget.Toolbar
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.chat.awaitTrue
import app.chat.model.FormMessageContainer
import app.compose.ComposeHost
import backend.MessagingBackend
import com.facebook.react.bridge.ReactContext
import com.microblink.blinkid.ux.UiSettings
import com.microblink.blinkid.ux.theme.DarkColorScheme
import emitter.ScreenEventEmitter
import events.ScreenEvent
import forms.DisplayedField
import kotlinx.coroutines.runBlocking
import lazylayout.*
import menu.MenuEventView
import node.OwnerNode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import platform.ComposableRenderer
import runtime.ObserverHolder
import runtime.ScopeHandle
import screens.*
import scroll.ScrollScopeHolder
import slots.SlotEditor
import state.ContentModel
import tracking.RememberTracker
import unit.ConstraintsBox
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest
import kotlin.jvm.internal.Ref

/** UiActionFunction's kinds, each run from where its caller would run it. */
@RunWith(RobolectricTestRunner::class)
class UiActionFunctionTest {
    @Test
    fun formFieldShownAndFormResponseReachTheConversationViewModel() {
        // Started before the try, so the finally only closes a backend whose start succeeded.
        val backend = MessagingBackend().apply { start() }
        try {
            val (_, fragment, id) = MessagingActivityTest.openConversation(backend, "Your name?")
            val vm = fragment.conversationViewModel
            // With a null second argument the field must not be recorded; the exact map compared
            // below fails if "form-2" got in.
            UiActionFunction(1, null, fragment.coordinator).invoke(DisplayedField(1, "dropped"), "form-2")
            UiActionFunction(1, id, fragment.coordinator).invoke(DisplayedField(0, "Ada"), "form-1")
            awaitTrue { vm.uiStateFlow.value.mapOfDisplayedFields == mapOf("form-1" to DisplayedField(0, "Ada")) }
            // Kind 2 answers the form held in the conversation's last message; the state awaited
            // above guarantees a conversation exists for the non-null assertion.
            UiActionFunction(2, id, vm).invoke(listOf("Ada"), FormMessageContainer(vm.uiStateFlow.value.conversation!!.messages.last()))
            // Passes only once the backend has stored the answer in that conversation's last
            // message.
            awaitTrue { "Ada" in backend.conversations.getValue(id).messages.last().toString() }
        } finally {
            MessagingActivityTest.closeClient(backend)
            // Drains main-thread work posted during shutdown so it does not run into the next
            // test.
            ComposeHost.idleMainLooper()
        }
    }

    @Test
    fun lazyLayoutAndRuntimeKinds() {
        val item = CachedItemContent(5, "b").apply { content = "cached" } // its index is stale: "b" is now 1
        val events = mutableListOf<Any?>()
        val host = ComposeHost().show {
            val holder = rememberSaveableStateHolder()
            // Remembered so recomposition keeps one factory; kind 4's policy later compares
            // scope.factory to it by identity, which yields "measured true".
            val factory = remember { ItemContentFactory(holder) { ItemProvider(listOf("a", "b")) { Text("item $it") } } }
            Column {
                // Kind 3 composes the cached item through its key "b", so the text is "item 1",
                // and it stores the fresh index that the later assertion reads.
                UiActionFunction(3, factory, item).invoke(currentComposer, 0)
                // Kind 5 gets a three-argument lambda and the item scope; the lambda composes
                // through its second argument, which must be a Composer, giving "in item".
                LazyColumn { item { UiActionFunction(5, { _: Any?, c: Any?, _: Any? -> composeIn(c as Composer) { Text("in item") } }, this).invoke(currentComposer, 0) } }
                SubcomposeLayout { c ->
                    val policy = LazyMeasurePolicy { scope, packed ->
                        val placeables = scope.subcompose(packed) { Text("measured ${scope.factory === factory}") }.map { it.measure(c) }
                        scope.layout(10, 10) { placeables.forEach { it.place(0, 0) } }
                    }
                    // Kind 4 runs the policy as a measure pass with the factory attached; the
                    // policy subcomposes, measures with the layout's own constraints and lays out
                    // at 10 by 10.
                    UiActionFunction(4, factory, policy).invoke(this, ConstraintsBox(7L)) as MeasureResult
                }
                // Kind 0 applies the theme from UiSettings, so with darkTheme true the content
                // sees DarkColorScheme and shows "dark".
                UiActionFunction(0, UiSettings(darkTheme = true), { c: Composer, _: Int ->
                    composeIn(c) { Text(if (MaterialTheme.colorScheme == DarkColorScheme) "dark" else "light") }
                }).invoke(currentComposer, 0)
                UiActionFunction(8, ComposableRenderer(), ContentModel("rendered")).invoke(currentComposer, 0)
                val owner = OwnerNode(View(LocalContext.current).apply { tag = "owner's view" })
                // Kind 9 provides the owner's view as LocalView, and the content reads back its
                // tag.
                UiActionFunction(9, owner, { c: Composer, _: Int -> composeIn(c) { Text(LocalView.current.tag as String) } }).invoke(currentComposer, 0)
                // Kind 12 forwards each lifecycle event of the current owner to the callback while
                // it stays composed.
                UiActionFunction(12, LocalLifecycleOwner.current, { e: Any? -> events += e }).invoke(currentComposer, 0)
            }
        }
        // containsAll ignores order and any extra texts.
        assertTrue(host.texts.containsAll(listOf("item 1", "in item", "measured true", "dark", "rendered", "owner's view")))
        assertEquals(1, item.lastKnownIndex)
        assertTrue(Lifecycle.Event.ON_RESUME in events)
        // Replacing the content with nothing removes every kind from composition, which the next
        // two checks observe.
        host.show {}
        assertNull(item.content) // dropped when the item left
        assertEquals(Lifecycle.Event.ON_RESUME, events.last()) // no longer observed

        val (holder, scope, tracker) = Triple(ObserverHolder(null), ScopeHandle(), RememberTracker())
        val slots = SlotEditor(arrayOf(holder, scope, "kept"))
        // Iterates a copy because kind 10 writes back into the slots during the loop; it is called
        // once per slot with index and value.
        slots.values.toList().forEachIndexed { i, value -> UiActionFunction(10, tracker, slots)(i, value) }
        // Observer holders and scope handles are cleared to Composer.Empty, while a plain value
        // stays.
        assertEquals(listOf(Composer.Empty, Composer.Empty, "kept"), slots.values.toList())
        // Only the observer holder is reported as forgotten; the scope handle is released instead,
        // as the next line checks.
        assertEquals(listOf<Any?>(holder), tracker.forgotten)
        assertTrue(scope.released)
    }

    @Test
    fun scrollByDeltaAndToolbarMenuPress() {
        val state = ScrollState(0)
        // Marks 10 of the coming delta as consumed already: with a delta of 25 the state scrolls
        // by 25 − 10 = 15 and consumed becomes 25.
        val consumed = Ref.FloatRef().apply { element = 10f }
        runBlocking { state.scroll { UiActionFunction(6, consumed, ScrollScopeHolder(this)).invoke(25f, 0f) } }
        assertEquals(listOf(25f, 15), listOf(consumed.element, state.value)) // only the 15 not yet consumed

        // A ReactContext over the host's activity records dispatched events for the check below.
        val context = ReactContext(ComposeHost().activity)
        val toolbar = Toolbar(context)
        val grid = toolbar.menu.add("Grid").setCheckable(true)
        val share = toolbar.menu.add("Share")
        val controller = ToolbarMenuController(MenuEventView(ScreenEventEmitter(context, 42)))
        val press = UiActionFunction(7, controller, ToolbarHost(toolbar))
        // "grid" is checkable, so pressing it only changes the selection; the single() below fails
        // if it also dispatched an event.
        press("grid", grid)
        press("share", share)
        controller.menuEventSource = null
        press("share", share) // no event source: dropped
        // The later "share" presses leave the selection unchanged.
        assertEquals("grid", controller.selectedItemId)
        val event = context.eventDispatcher.dispatched.single() as ScreenEvent
        // The view tag is the 42 given to ScreenEventEmitter.
        assertEquals(listOf<Any>("share", -1, 42, 2), listOf(event.id, event.surfaceId, event.viewTag, event.kind))
        ComposeHost.idleMainLooper()
    }
}
