/*
 * Holds the messaging screen's state behind an interface whose copyWith takes all three fields, so
 * a caller changing one field passes the other two back unchanged.
 */
package app.messaging.viewmodel

import statusbar.StatusBarColorMode

/** The screen's stack of earlier entries (newest last), the entry shown and the status bar mode. */
sealed interface MessagingState {
    val messageLogEntries: List<String>
    val authorizationToken: String
    val statusBarColorMode: StatusBarColorMode

    fun copyWith(messageLogEntries: List<String>, authorizationToken: String, statusBarColorMode: StatusBarColorMode): MessagingState
}

data class MessagingStateData(
    override val messageLogEntries: List<String>,
    override val authorizationToken: String,
    override val statusBarColorMode: StatusBarColorMode
) : MessagingState {
    /**
     * Builds a new instance through the data class copy and leaves this one as it was; equality
     * compares all three fields.
     */
    override fun copyWith(messageLogEntries: List<String>, authorizationToken: String, statusBarColorMode: StatusBarColorMode) =
        copy(messageLogEntries = messageLogEntries, authorizationToken = authorizationToken, statusBarColorMode = statusBarColorMode)
}
