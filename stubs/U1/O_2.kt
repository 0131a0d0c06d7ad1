// R8's name for Compose's TextStyle file: its Default (d) and copy with font size, weight, letter spacing and
// line height (a); handed on to the real one.
@file:Suppress("UNUSED_PARAMETER")

package U1

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

object O_2 {
    @JvmField val d: TextStyle = TextStyle.Default

    @JvmStatic fun a(
        style: TextStyle, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, letterSpacing: TextUnit,
        baselineShift: Int, lineHeight: TextUnit, textAlign: Any?, textDirection: Any?, defaults: Int,
    ): TextStyle = style.copy(fontSize = fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing, lineHeight = lineHeight)
}
