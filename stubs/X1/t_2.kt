// R8's name for Compose's FontWeight companion, of which the weight read as `y`.
package X1

import androidx.compose.ui.text.font.FontWeight

object t_2 {
    @JvmField val y: FontWeight = FontWeight.SemiBold
}
