package textcell

import actions.CellAction

/**
 * What a text cell shows: its text (and image), the link kinds it turns into links
 * ([linkifyPatterns], a Linkify mask), its entity actions (copy ...), whether it is highlighted, its
 * colours and its bubble's drawable ([backgroundBorders]).
 */
data class TextCellData(
    val text: String = "",
    val imageUrl: String? = null,
    val linkifyPatterns: Int = 0,
    val entityActionStates: List<CellAction> = emptyList(),
    val shouldHighlight: Boolean = false,
    val linkTextColor: Int? = null,
    val linkTextHighlightedColor: Int? = null,
    val labelTextColor: Int? = null,
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val backgroundBorders: Int? = null,
    val labelInboundTextColor: Int? = null,
    val separatorColor: Int? = null,
    val timestampTextColor: Int? = null,
    val timestampInboundTextColor: Int? = null,
    val avatarLabelColor: Int? = null,
    val avatarLabelInboundColor: Int? = null,
) {
    /** R8's name for [entityActionStates]: the copy menu's options. */
    val d get() = entityActionStates
}
