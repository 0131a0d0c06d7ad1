package app.links

import android.text.SpannableString

/** A link found in a text: its [url] and where it stands. */
data class LinkMatch(val url: String, val start: Int, val end: Int)

/** A text that link detection marks with spans; [spans] lists them with their ranges. */
class LinkableText(text: String) : SpannableString(text) {
    val spans: List<SpanRange>
        get() = getSpans(0, length, Any::class.java).map { SpanRange(it, getSpanStart(it), getSpanEnd(it)) }

    /** A span and its range. */
    class SpanRange(@JvmField val span: Any, @JvmField val start: Int, @JvmField val end: Int)
}
