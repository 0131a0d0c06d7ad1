// R8's names for material3's IconButton and Button (A0_2.f, A0_2.h), Icon (P_2) and Text (s1_2.b), called with
// the composer as a value; handed on to the real composables. A set bit of `defaults` leaves that parameter
// to its default.
@file:Suppress("UNUSED_PARAMETER")

package R0

import U0.composeIn
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

object A0_2 {
    /** IconButton; `defaults` bit 4 leaves [enabled] to its default (true). */
    @JvmStatic fun f(
        onClick: () -> Unit, modifier: Modifier, enabled: Boolean, colors: IconButtonColors?,
        interactionSource: MutableInteractionSource?, content: Function2<Composer, Int, Any?>,
        composer: Composer, changed: Int, defaults: Int,
    ) = composeIn(composer) {
        IconButton(onClick, modifier, enabled || defaults and 4 != 0, colors ?: IconButtonDefaults.iconButtonColors(), interactionSource) {
            content(currentComposer, 0)
        }
    }

    /** Button in [colors], or filled with [containerColor] when none are given. */
    @JvmStatic fun h(
        onClick: () -> Unit, containerColor: Long, colors: ButtonColors?, elevation: Animatable<*, *>?,
        content: Function2<Composer, Int, Any?>, composer: Composer, changed: Int,
    ) = composeIn(composer) {
        Button(onClick, colors = colors ?: ButtonDefaults.buttonColors(containerColor = Color(containerColor.toULong()))) {
            content(currentComposer, 0)
        }
    }
}

object P_2 {
    @JvmStatic fun a(painter: Painter, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int) =
        composeIn(composer) { Icon(painter, contentDescription, modifier, Color(tint.toULong())) }

    /** Icon of [imageVector]; `defaults` bit 4 leaves the modifier and bit 8 the tint to their defaults. */
    @JvmStatic fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier, tint: Long, composer: Composer, changed: Int, defaults: Int) =
        composeIn(composer) {
            val tintColor = if (defaults and 8 != 0) LocalContentColor.current else Color(tint.toULong())
            Icon(imageVector, contentDescription, if (defaults and 4 != 0) Modifier else modifier, tintColor)
        }
}

object s1_2 {
    /** Text with its modifier, color (left to its default by `defaults` bit 4), alignment and style. */
    @JvmStatic fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        letterSpacing: Long, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, onTextLayout: Function1<*, *>?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int,
        defaults: Int,
    ) = composeIn(composer) {
        Text(
            text, modifier ?: Modifier, if (defaults and 4 != 0) Color.Unspecified else Color(color.toULong()),
            textAlign = textAlign, style = style ?: LocalTextStyle.current,
        )
    }
}
