// Stand-in: kind 18 of app/chat/SwitchTask.kt (a form sheet's native dismiss), until that file comes into
// the build; there it reads SessionConfig's state, source and visible, stored as preferredFeatureGroup,
// requiredFeatureGroup and modal.
package app.chat

import app.session.SessionConfig
import app.sheet.SheetOwner
import formsheet.SheetState

class SwitchTask(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        (target as SessionConfig).takeIf { it.preferredFeatureGroup != SheetState.DISMISSING && it.preferredFeatureGroup != SheetState.DISMISSED }?.run {
            (requiredFeatureGroup as SheetOwner).invoke()
            modal = false
            updateVisibility()
        }
        return Unit
    }
}
