// R8's name for Compose text's platform typeface creation (internal API): a family name (or the default) at a
// weight and style, handed on to android.graphics.Typeface.
package l8

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

object f_2 {
    @JvmStatic
    fun a(familyName: String?, weight: FontWeight, style: Int): Typeface =
        Typeface.create(Typeface.create(familyName, Typeface.NORMAL), weight.weight, style == 1)
}
