package ui.text

import android.content.Context
import android.widget.TextView
import ui.color.themeColor

/** Colors the text with the theme's primary text color. */
fun TextView.applyThemeTextColor(context: Context) {
    setTextColor(context.themeColor(android.R.attr.textColorPrimary))
}
