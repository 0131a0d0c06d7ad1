package textcell

import builders.TextCellModelBuilder

/**
 * A text cell's rendering: [a] takes the cell's text when plain text is tapped, [b] (if set) takes
 * a tapped link's URL in place of the system; [state] is what the cell shows.
 */
class TextCellModel(@JvmField val a: (String) -> Unit = {}, @JvmField val b: ((String) -> Unit)? = null, @JvmField val state: TextCellData = TextCellData()) {
    /** What a mapper built: its tap callback and state. */
    constructor(builder: TextCellModelBuilder) : this(builder.callback, null, builder.state)

    val callback: (String) -> Unit get() = a

    /** R8's name for [state]. */
    val g get() = state
}
