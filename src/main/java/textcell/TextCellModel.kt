package textcell

/**
 * A text cell's rendering: [a] takes the cell's text when plain text is tapped, [b] (if set) takes
 * a tapped link's URL in place of the system.
 */
class TextCellModel(@JvmField val a: (String) -> Unit = {}, @JvmField val b: ((String) -> Unit)? = null)
