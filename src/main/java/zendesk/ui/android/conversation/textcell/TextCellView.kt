package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.text.util.Linkify
import android.widget.TextView
import textcell.TextCellModel

/** A message bubble's text; [x] is its rendering, with the tap callbacks. */
class TextCellView(context: Context) : TextView(context) {
    @JvmField var x = TextCellModel()

    /** Shows the rendering [update] makes of the current one: text, links, colours and bubble. */
    fun render(update: (TextCellModel) -> TextCellModel) {
        x = update(x)
        val state = x.state
        text = state.text
        state.textColor?.let(::setTextColor)
        state.linkTextColor?.let(::setLinkTextColor)
        state.backgroundBorders?.let(::setBackgroundResource)
        state.backgroundColor?.let { background?.setTint(it) }
        Linkify.addLinks(this, state.linkifyPatterns)
    }

    companion object {
        /** The text that [view] shows. */
        @JvmStatic
        fun e(view: TextCellView) = view.text.toString()
    }
}
