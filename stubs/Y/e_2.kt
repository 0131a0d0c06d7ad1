// R8's name for Compose UI's string resources file: `C` is stringResource, read with the composer's context; `i` is
// androidx.core's Preconditions.checkState (message, condition), handed on to it.
package Y

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

object e_2 {
    @OptIn(InternalComposeApi::class)
    @JvmStatic fun C(composer: Composer, id: Int): String = composer.consume(LocalContext).getString(id)

    @JvmStatic fun i(message: String, condition: Boolean) {
        androidx.core.util.Preconditions.checkState(condition, message)
    }
}
