/*
 * Closes whatever a disposable effect opened: a popup, dialog, window registration or launcher,
 * chosen by kind.
 */
package app.effects

import androidx.compose.runtime.DisposableEffectResult
import app.compose.PopupDialog
import app.compose.WindowRegistration
import app.result.LauncherHolder

/** R8's merged onDispose blocks: [kind] picks what disposing [target] does. */
class DisposeAction(@JvmField val kind: Int, @JvmField val target: Any) : DisposableEffectResult {
    override fun dispose() {
        // Kinds 1, 3 and any number above 6 match no branch, so disposing does nothing.
        when (kind) {
            0 -> (target as PopupWindowHost).dismiss()
            2 -> (target as DialogWindowHost).dismiss()
            4 -> (target as PopupDialog).dismiss()
            5 -> (target as WindowRegistration).remove()
            6 -> (target as LauncherHolder).unregister()
        }
    }
}
