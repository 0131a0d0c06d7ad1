/*
 * Holds the web sheet's page in one of four phases that share the same fields, so moving between
 * phases keeps the history, size and toolbar. The fragment acts on the phase: a new Loading state
 * makes it load url, and Failed shows its retry text. copy changes only the toolbar or title and
 * keeps the phase, which render treats as no new load.
 */
package conversation.extension

import toolbar.ToolbarType

/** The web sheet's page: the earlier URLs ([history], newest last), the page [url] and how it shows. */
sealed class ConversationExtensionState {
    abstract val history: List<String>
    abstract val url: String
    abstract val size: String
    abstract val toolbarType: ToolbarType
    abstract val title: String

    data class Initial(override val history: List<String>, override val url: String, override val size: String, override val toolbarType: ToolbarType, override val title: String) : ConversationExtensionState()
    /**
     * The fragment calls loadUrl only for this phase, and only when its URL differs from the state
     * rendered before.
     */
    data class Loading(override val history: List<String>, override val url: String, override val size: String, override val toolbarType: ToolbarType, override val title: String) : ConversationExtensionState()
    data class Loaded(override val history: List<String>, override val url: String, override val size: String, override val toolbarType: ToolbarType, override val title: String) : ConversationExtensionState()
    data class Failed(override val history: List<String>, override val url: String, override val size: String, override val toolbarType: ToolbarType, override val title: String) : ConversationExtensionState()

    /** The same state with another toolbar or title. */
    fun copy(toolbarType: ToolbarType = this.toolbarType, title: String = this.title): ConversationExtensionState = when (this) {
        is Initial -> Initial(history, url, size, toolbarType, title)
        is Loading -> Loading(history, url, size, toolbarType, title)
        is Loaded -> Loaded(history, url, size, toolbarType, title)
        is Failed -> Failed(history, url, size, toolbarType, title)
    }
}
