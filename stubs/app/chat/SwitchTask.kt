// Stand-in: kinds 18 (a form sheet's native dismiss) and 23 (run a Runnable) of app/chat/SwitchTask.kt, until that
// file comes into the build; for 18 there it reads SessionConfig's state, source and visible, stored as preferredFeatureGroup,
// requiredFeatureGroup and modal.
package app.chat

import app.session.SessionConfig
import app.sheet.SheetOwner
import formsheet.SheetState

class SwitchTask(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
        if (kind == 23) return (target as Runnable).run()
        (target as SessionConfig).takeIf { it.preferredFeatureGroup != SheetState.DISMISSING && it.preferredFeatureGroup != SheetState.DISMISSED }?.run {
            (requiredFeatureGroup as SheetOwner).invoke()
            modal = false
            updateVisibility()
        }
        return Unit
    }
}
