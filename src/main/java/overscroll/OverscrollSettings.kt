package overscroll

import android.content.Context

/** What overscroll looks like: glow [color] (ARGB) and [padding] in px, at [density]. */
class OverscrollSettings(val context: Context, val density: Float, val color: Int, val padding: Float)
