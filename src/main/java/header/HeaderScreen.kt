package header

import android.view.View

/** A screen's header over its [content] view. */
class HeaderScreen(val content: View)
