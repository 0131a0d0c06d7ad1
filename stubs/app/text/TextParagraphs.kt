// Stand-ins: Compose UI text internals a tap hit-test reads: a layout result's paragraphs (MultiParagraph's
// paragraph infos), each paragraph's Android text layout (TextLayout), and the lookup of the paragraph at a y.
package app.text

import android.text.Layout

/** A laid-out text as its paragraphs. */
class LayoutResult(val paragraphs: ParagraphSet)

class ParagraphSet(val infos: List<ParagraphInfo>)

/** One paragraph: its text range [startIndex]..[endIndex] and its [top] in the whole layout. */
class ParagraphInfo(val paragraph: LaidOutParagraph, val startIndex: Int, val endIndex: Int, val top: Float, val bottom: Float)

class LaidOutParagraph(val layout: ParagraphLayout)

/** The Android layout of a paragraph, with its top padding. */
class ParagraphLayout(val androidLayout: Layout, val topPadding: Int = 0) {
    /** How far the line is shifted horizontally (none here). */
    fun lineOffset(line: Int): Float = 0f
}

object ParagraphLookup {
    /** The index of the paragraph that holds [y]; above the first gives 0, below the last the last. */
    @JvmStatic
    fun indexForY(infos: List<ParagraphInfo>, y: Float): Int =
        infos.indexOfFirst { y < it.bottom }.let { if (it < 0) infos.size - 1 else it }
}
