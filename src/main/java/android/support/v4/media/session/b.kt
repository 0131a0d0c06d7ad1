package android.support.v4.media.session

import U0.composeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import be.starcasino.mobileappclient.R

/** R8's merged class of the app: the end-conversation menu's composables (called with the composer). */
object b {
    /** The menu's item: its label in [textColor] on [background], calling [onItemClick]. */
    @JvmStatic
    fun c(textColor: Long, background: Long, colorScheme: z0.a_2, onItemClick: Function0<*>, modifier: Modifier?, composer: Composer, changed: Int) =
        composeIn(composer) {
            Box((modifier ?: Modifier).fillMaxWidth().background(Color(background.toULong())).clickable { onItemClick() }.padding(16.dp)) {
                Text(stringResource(R.string.end_conversation_menu_item), color = Color(textColor.toULong()))
            }
        }

    /** The divider under the menu's handle, in [color]. */
    @JvmStatic
    fun e(color: Long, modifier: Modifier?, composer: Composer, changed: Int) =
        composeIn(composer) { HorizontalDivider(modifier ?: Modifier, color = Color(color.toULong())) }

    /** The menu's drag handle, in [color]. */
    @JvmStatic
    fun f(color: Long, modifier: Modifier?, composer: Composer, changed: Int) =
        composeIn(composer) {
            Box((modifier ?: Modifier).fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
                Box(Modifier.size(32.dp, 4.dp).background(Color(color.toULong()), RoundedCornerShape(2.dp)))
            }
        }
}
