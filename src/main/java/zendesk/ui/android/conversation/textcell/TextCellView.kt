package zendesk.ui.android.conversation.textcell

import android.content.Context
import android.text.Spannable
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import app.chat.ReducerLambda
import app.textlinks.EmailLink
import app.textlinks.LinkTarget
import app.textlinks.PhoneLink
import app.textlinks.WebLink
import textcell.TextCellModel

/** A message bubble's text; [rendering] is its rendering, with the tap callbacks. */
class TextCellView(context: Context) : TextView(context) {
    @JvmField var rendering = TextCellModel()

    /** Shows the rendering [update] makes of the current one: text, links, colours and bubble. */
    fun render(update: (TextCellModel) -> TextCellModel) {
        rendering = update(rendering)
        val state = rendering.state
        text = state.text
        state.textColor?.let(::setTextColor)
        state.linkTextColor?.let(::setLinkTextColor)
        state.backgroundBorders?.let(::setBackgroundResource)
        state.backgroundColor?.let { background?.setTint(it) }
        Linkify.addLinks(this, state.linkifyPatterns)
        // A tapped link goes to ReducerLambda kind 21: the rendering's handler, or the system.
        val spans = text as? Spannable ?: return
        spans.getSpans(0, spans.length, URLSpan::class.java).forEach { span ->
            val url = span.url
            val target = when {
                url.startsWith("mailto:") -> EmailLink(url.removePrefix("mailto:"))
                url.startsWith("tel:") -> PhoneLink(url.removePrefix("tel:"))
                else -> WebLink(url)
            }
            spans.setSpan(LinkClick(ReducerLambda(21, this), target), spans.getSpanStart(span), spans.getSpanEnd(span), 0)
            spans.removeSpan(span)
        }
    }

    /** A link of the text: a tap hands its [target] to [onClick]. */
    private class LinkClick(private val onClick: (Any?) -> Any?, private val target: LinkTarget) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick(target)
        }
    }

    companion object {
        /** The text that [view] shows. */
        @JvmStatic
        fun textOf(view: TextCellView) = view.text.toString()
    }
}
