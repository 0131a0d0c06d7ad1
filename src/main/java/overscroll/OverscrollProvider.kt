package overscroll

import android.content.Context

/** The overscroll effect of one scrollable, built from its [OverscrollSettings]. */
class OverscrollProvider(val context: Context, val density: Float, val color: Int, val padding: Float)
