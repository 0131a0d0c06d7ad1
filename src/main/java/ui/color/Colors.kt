package ui.color

import android.content.Context
import android.graphics.Color
import kotlin.math.roundToInt

/** This color with its alpha set to alpha (0..1). */
fun Int.alpha(alpha: Float): Int =
    Color.argb((alpha * 255).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))

/** The color the context's theme gives attr, or 0 when the theme does not set it. */
fun Context.themeColor(attr: Int): Int {
    val values = obtainStyledAttributes(intArrayOf(attr))
    try {
        return values.getColor(0, 0)
    } finally {
        values.recycle()
    }
}
