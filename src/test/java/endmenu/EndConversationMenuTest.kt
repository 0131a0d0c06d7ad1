package endmenu

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsProperties
import app.compose.ComposeHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The end-conversation menu: its title label and its lazy column (handle, divider, clickable item). */
@RunWith(RobolectricTestRunner::class)
class EndConversationMenuTest {
    @Test
    fun menuShowsTitleAndItsItemEndsTheConversation() {
        var ended = 0
        val colors = lightColorScheme()
        val content = LazyColumnContent(Color.Gray.value.toLong(), Color.Black.value.toLong(), Color.White.value.toLong(), colors, { ended++ })
        val host = ComposeHost().show {
            Column {
                ListItemContent(colors, Color.Black.value.toLong()).invoke(null, currentComposer, 0)
                LazyColumn { content(this) }
            }
        }
        assertEquals(listOf("End this conversation?", "End conversation"), host.texts)
        host.click("End conversation")
        assertEquals(1, ended)
    }

    @Test
    fun higherKindsDrawTheIndicator() {
        val host = ComposeHost().show { ListItemContent(Color.Blue.value.toLong(), 3).invoke(null, currentComposer, 0) }
        assertTrue(host.nodes.any { it.config.contains(SemanticsProperties.ProgressBarRangeInfo) })
    }
}
