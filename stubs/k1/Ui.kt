// R8's names for Compose UI's Modifier (l_2), the Modifier companion read as i_2.a, and the alignment
// the box reads as a_2.x; handed on to them.
package k1

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias l_2 = Modifier

object i_2 {
    @JvmField val a: Modifier = Modifier
}

object a_2 {
    @JvmField val x: Alignment = Alignment.Center
}
