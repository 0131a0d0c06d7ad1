/*
 * Robolectric tests for the end-conversation menu, driven once from a started conversation and
 * once from a single list item rendered alone. The first test opens the header menu, reads the
 * Compose texts and clicks the item, then checks the click handler and the menu's visibility. The
 * second renders an item of kind 3 and looks for a progress indicator in the semantics tree.
 */
package endmenu

import android.view.View
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import app.compose.ComposeHost
import backend.MessagingBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.closeClient
import zendesk.messaging.android.internal.messagingscreen.MessagingActivityTest.Companion.openConversation

/** The end-conversation menu: its title label and its lazy column (handle, divider, clickable item). */
@RunWith(RobolectricTestRunner::class)
class EndConversationMenuTest {
    /**
     * Each test gets a freshly started backend, which tearDown closes again.
     */
    private val backend = MessagingBackend().apply { start() }

    @After
    fun tearDown() = closeClient(backend)

    @Test
    fun theHeadersMenuButtonShowsTheMenuWhoseItemEndsTheConversation() {
        val (activity, fragment) = openConversation(backend, "Hello")
        val screen = fragment.conversationView as ConversationScreenView
        var ended = 0
        // The click handler is replaced by a counter so the click can be counted.
        screen.render { it.copy(onMenuItemClicked = { ended++ }) }
        val host = ComposeHost(shown = activity)
        screen.header.menu.performClick()
        assertEquals(listOf("End this conversation?", "End conversation"), host.frames().texts)
        host.click("End conversation")
        assertEquals(1, ended)
        // Clicking the item also hides the menu.
        assertEquals(View.GONE, screen.header.endConversationMenu.visibility)
        // Runs pending main-looper work before the test ends.
        ComposeHost.idleMainLooper()
    }

    @Test
    fun higherKindsDrawTheIndicator() {
        val host = ComposeHost().show { ListItemContent(Color.Blue.value.toLong(), 3).invoke(null, currentComposer, 0) }
        assertTrue(host.nodes.any { it.config.contains(SemanticsProperties.ProgressBarRangeInfo) })
    }
}
