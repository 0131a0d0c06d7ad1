/*
 * Composes the conversation cells' lambdas side by side in one Column, each invoked with the
 * current composer and 0. It checks the texts and content descriptions the host collected. It then
 * clicks four of them and checks that their callbacks run in click order. Lambdas sharing a name
 * are told apart by their argument lists. textContent wraps a text cell so that the cells taking a
 * content slot have something to show.
 */
package conversation.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.compose.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The conversation cells' restart and content lambdas, each composed as its composable does. */
@RunWith(RobolectricTestRunner::class)
class ConversationCellsTest {
    /**
     * The colour as the packed Long the cell constructors take, read from Color's value.
     */
    private val red = Color.Red.value.toLong()
    private val clicks = ArrayList<String>()
    /**
     * Each call returns a fresh handler that appends its name, so clicks records the order in
     * which handlers ran.
     */
    private fun click(name: String) = { clicks += name }

    /** Content that shows [text] through a text cell (ImageCopyLambda case 0). */
    private fun textContent(text: String) = e1.d_2({ composer: Any?, _: Any? -> ImageCopyLambda(text, red, Modifier, 0).invoke(composer, 0) }, true, text.hashCode())

    @Test
    fun cellsShowTheirTextsIconsAndButtons() {
        val host = ComposeHost().show {
            Column {
                val composer = currentComposer
                ContentLambda(click("icon button"), MutableInteractionSource(), Icons.Filled.Star, "star icon", red).invoke(composer, 0)
                ImageCopyLambda(red, TextStyle(), textContent("styled content"), 0).invoke(composer, 0)
                ImageDecodeLambda("report.pdf", "12 kB", red, Modifier, "file report", 0).invoke(composer, 0)
                // A button whose label is itself composed content; clicking the label Send must
                // reach this button's handler.
                ImageDecodeLambda(click("button"), red, null, null, textContent("Send"), 0).invoke(composer, 0)
                ImageLoadLambda(Icons.Filled.Star, red, click("image"), Modifier, 0, 0).invoke(composer, 0)
                ImageLoadLambda("styled text", red, TextStyle(), Modifier, 0, 1).invoke(composer, 0)
                ImageLoadLambda(ColorPainter(Color.Blue), "painter icon", Modifier, red, 0).invoke(composer, 0)
                ImageLoadLambda(Icons.Filled.Star, "vector icon", Modifier, red, 0, 0).invoke(composer, 0)
                // The row lambda ignores its first and third arguments and composes a label with
                // the composer it is given.
                val row = { _: Any?, c: Any?, _: Any? -> ImageCopyLambda("row label", red, Modifier, 0).invoke(c, 0) }
                ImageRenderLambda(red, PaddingValues(8.dp), row).invoke(composer, 0)
                // The message cell's texts Hello, Delivered and Agent and its slot must all
                // appear, with message cell as its description.
                NativeCallAction("message cell", red, red, red, click("cell"), Modifier, "Hello", "Delivered", "Agent", textContent("slot"), 0)
                    .invoke(composer, 0)
                UiManagerLambda(red, click("messaging"), Modifier, PaddingValues(4.dp), "Open messaging", 0).invoke(composer, 0)
            }
        }
        // The failure message lists the collected texts, so a missing label shows what was
        // rendered instead.
        assertTrue(host.texts.toString(), host.texts.containsAll(
            listOf("styled content", "report.pdf", "12 kB", "Send", "styled text", "row label", "Agent", "Hello", "Delivered", "slot", "Open messaging"),
        ))
        assertTrue(host.descriptions.toString(), host.descriptions.containsAll(listOf("star icon", "file report", "painter icon", "vector icon", "message cell")))
        // Clicks find their nodes by text or description; the four handlers must each fire once,
        // in this order.
        listOf("star icon", "Send", "Hello", "Open messaging").forEach { host.click(it) }
        assertEquals(listOf("icon button", "button", "cell", "messaging"), clicks)
    }
}
