package zendesk.ui.android.conversation.header

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import app.miraren.core.database.d_2
import conversation.ui.ConversationHeaderState
import conversation.ui.ConversationUiConfig
import conversation.ui.HeaderCallback
import endmenu.LazyColumnContent
import endmenu.ListItemContent

/**
 * The conversation header: back button, title and description, and the menu button that opens the
 * end-conversation menu; it shows its [rendering].
 */
class ConversationHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var rendering = ConversationUiConfig(d_2(8).also { it.y = {}; it.X = {}; it.Y_3 = ConversationHeaderState() })
    val back = Button(context).apply { text = "<" }
    val title = TextView(context).apply { textSize = 18f }
    val description = TextView(context)
    val menu = Button(context).apply { text = "⋮" }
    val endConversationMenu = ComposeView(context)

    init {
        val texts = LinearLayout(context).apply { orientation = VERTICAL; addView(title); addView(description) }
        addView(back)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(menu)
        addView(endConversationMenu, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        endConversationMenu.visibility = GONE
        back.setOnClickListener { HeaderCallback(this, 0).invoke() }
        menu.setOnClickListener { HeaderCallback(this, 2).invoke() }
    }

    /** Composes the end-conversation menu in its colours: its title, then the lazy column LazyColumnContent fills. */
    private fun composeMenu() = endConversationMenu.setContent {
        val menuState = rendering.state.endConversationMenuState
        val colorScheme = MaterialTheme.colorScheme
        Column {
            ListItemContent(colorScheme, menuState?.textColor.packed()).invoke(null, currentComposer, 0)
            // Bounded: the header's row measures it with no height limit.
            LazyColumn(Modifier.heightIn(max = MENU_MAX_HEIGHT.dp)) {
                LazyColumnContent(menuState?.closeButtonColor.packed(), menuState?.buttonTextColor.packed(), menuState?.buttonBackgroundColor.packed(), colorScheme) {
                    HeaderCallback(this@ConversationHeaderView, 1).invoke()
                    rendering.onMenuItemClicked.invoke()
                }.invoke(this)
            }
        }
    }

    /** A colour int as Compose's packed colour value (unspecified when not given). */
    private fun Int?.packed(): Long = (this?.let { Color(it) } ?: Color.Unspecified).value.toLong()

    fun render(update: (Any?) -> Any?) {
        rendering = update(rendering) as ConversationUiConfig
        val state = rendering.state
        title.text = state.title
        description.text = state.description
        state.backgroundColor?.let(::setBackgroundColor)
        state.titleColor?.let(title::setTextColor)
        state.descriptionColor?.let(description::setTextColor)
        state.backButtonColor?.let(back::setTextColor)
        state.menuButtonColor?.let(menu::setTextColor)
        state.endConversationMenuState?.backgroundColor?.let(endConversationMenu::setBackgroundColor)
    }

    companion object {
        /** The end-conversation menu's greatest height, in dp. */
        private const val MENU_MAX_HEIGHT = 240

        /** The state a header starts from. */
        @JvmField val W0 = ConversationHeaderState()

        /** The back button was clicked. */
        @JvmStatic
        fun clickBack(view: ConversationHeaderView) {
            view.rendering.onBackButtonClicked.invoke()
        }

        /** Shows ([show], composed in the current colours) or hides the end-conversation menu. */
        @JvmStatic
        fun showEndConversationMenu(view: ConversationHeaderView, show: Boolean) {
            if (show) view.composeMenu()
            view.endConversationMenu.visibility = if (show) VISIBLE else GONE
        }
    }
}
