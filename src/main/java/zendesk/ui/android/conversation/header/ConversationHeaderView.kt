package zendesk.ui.android.conversation.header

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.miraren.core.database.d_2
import conversation.ui.ConversationHeaderState
import conversation.ui.ConversationUiConfig
import conversation.ui.HeaderCallback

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
    val endConversationMenu = Button(context).apply { text = "End conversation" }

    init {
        val texts = LinearLayout(context).apply { orientation = VERTICAL; addView(title); addView(description) }
        addView(back)
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(menu)
        addView(endConversationMenu)
        endConversationMenu.visibility = GONE
        back.setOnClickListener { HeaderCallback(this, 0).invoke() }
        menu.setOnClickListener { HeaderCallback(this, 2).invoke() }
        endConversationMenu.setOnClickListener { HeaderCallback(this, 1).invoke(); rendering.onMenuItemClicked.invoke() }
    }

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
        state.endConversationMenuState?.let { menuState ->
            menuState.buttonBackgroundColor?.let(endConversationMenu::setBackgroundColor)
            menuState.buttonTextColor?.let(endConversationMenu::setTextColor)
        }
    }

    /** [render] under its R8 name, as the image viewer calls it. */
    fun a(update: (Any?) -> Any?) = render(update)

    companion object {
        /** The state a header starts from. */
        @JvmField val W0 = ConversationHeaderState()

        /** The back button was clicked. */
        @JvmStatic
        fun b(view: ConversationHeaderView) {
            view.rendering.onBackButtonClicked.invoke()
        }

        /** Shows ([show]) or hides the end-conversation menu. */
        @JvmStatic
        fun t(view: ConversationHeaderView, show: Boolean) {
            view.endConversationMenu.visibility = if (show) VISIBLE else GONE
        }
    }
}
