// R8's merged lambda class; kind 1 is material3 Button's content row: [content] in a centred row of the
// button's minimum size, padded by [padding].
package Qk

import U0.composeIn
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class b(@JvmField val kind: Int, @JvmField val padding: PaddingValues, @JvmField val content: Function3<Any?, Any?, Any?, Any?>) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        composeIn(composer as Composer) {
            Row(
                Modifier.defaultMinSize(ButtonDefaults.MinWidth, ButtonDefaults.MinHeight).padding(padding),
                Arrangement.Center, Alignment.CenterVertically,
            ) { content(this, currentComposer, 0) }
        }
        return Unit
    }
}
