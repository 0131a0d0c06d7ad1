package imagefetch

import androidx.core.graphics.ColorUtils

/** Whether a colour is light, so that dark content on it stays readable. */
object ColorLuminance {
    fun isLight(color: Int) = ColorUtils.calculateLuminance(color) > 0.5
}
