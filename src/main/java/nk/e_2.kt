package nk

import androidx.compose.ui.Modifier

/** R8's merged class of the app; `e` is the modifier its image cells' icon is drawn with. */
object e_2 {
    @JvmStatic
    fun e(): Modifier = Modifier
}
