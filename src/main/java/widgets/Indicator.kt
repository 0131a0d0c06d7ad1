package widgets

import U0.composeIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/** The menu's progress indicator, in [color] (called with the composer). */
object Indicator {
    @JvmStatic
    fun draw(color: Long, composer: Composer, changed: Int) =
        composeIn(composer) { CircularProgressIndicator(color = Color(color.toULong())) }
}
