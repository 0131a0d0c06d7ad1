package conversation.extension

import toolbar.ToolbarType

/** What the web sheet asks of its view model; Back and Close also go on to the host. */
sealed class ActionType {
    object Back : ActionType()
    object Close : ActionType()
    object Reload : ActionType()
    object LoadFailed : ActionType()
    object LoadFinished : ActionType()
    data class LoadUrl(val url: String) : ActionType()
    data class OpenUrl(val url: String) : ActionType()
    data class UpdateToolbar(val toolbarType: ToolbarType) : ActionType()
    data class UpdateTitle(val title: String?) : ActionType()
}
