package app.header

import app.miraren.core.database.d_2

/** A screen header: what a back click does and the header's [state], taken from a builder. */
class HeaderRendering(builder: d_2) {
    @Suppress("UNCHECKED_CAST")
    val onBackClicked = builder.y as () -> Unit
    val state = builder.Y_3 as HeaderState
}

/** The header's title and its background and title colors (null: the theme's). */
data class HeaderState(val title: String? = null, val backgroundColor: Int? = null, val titleColor: Int? = null)
