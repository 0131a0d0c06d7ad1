package appearance

/** Where a message stands in a run of one author's messages; the last (or only) one has the bubble's tail. */
enum class GroupPosition { STANDALONE, GROUP_TOP, GROUP_MIDDLE, GROUP_BOTTOM }

/** The carousel's names for its action button's size and style. */
typealias ButtonSize = style.ActionSize
typealias ItemStyle = style.ActionStyle
