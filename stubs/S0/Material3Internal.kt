// Stand-ins: R8's names for material3 internals: ProvideContentColorTextStyle (e_2.b), and the anchored-drag
// scope (i_2) and draggable anchors (z_2) an anchored drag animates through.
package S0

import U0.composeIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

object e_2 {
    /** Provides [contentColor] and [textStyle] (merged into the current one) to [content]. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun b(contentColor: Long, textStyle: TextStyle, content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int) =
        composeIn(composer) {
            val merged = LocalTextStyle.current.merge(textStyle)
            CompositionLocalProvider(LocalContentColor provides Color(contentColor.toULong()), LocalTextStyle provides merged) {
                content(currentComposer, 0)
            }
        }
}

/** The scope an anchored drag moves the offset in. */
interface i_2 {
    fun dragTo(newOffset: Float, lastKnownVelocity: Float)
}

/** Anchors of an anchored drag: `d` is the position of an anchor value, NaN where it has none. */
interface z_2 {
    fun d(value: Any?): Float
}
