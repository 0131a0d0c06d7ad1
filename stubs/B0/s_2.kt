// R8's name for foundation's Clickable file: `i` is Modifier.clickable; `defaults` bit 4 leaves enabled to
// its default (true). Handed on to the real one.
package B0

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.Modifier

object s_2 {
    @JvmStatic fun i(
        modifier: Modifier, interactionSource: MutableInteractionSource?, indication: Indication?, enabled: Boolean,
        onClickLabel: String?, onClick: () -> Unit, defaults: Int,
    ): Modifier = modifier.clickable(interactionSource, indication, enabled || defaults and 4 != 0, onClickLabel, onClick = onClick)
}
