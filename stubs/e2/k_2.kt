// R8's name for Compose's TextAlign, built from its int value; handed on to the real values.
package e2

import androidx.compose.ui.text.style.TextAlign

object k_2 {
    operator fun invoke(value: Int): TextAlign = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        5 -> TextAlign.Start
        6 -> TextAlign.End
        else -> TextAlign.Unspecified
    }
}
