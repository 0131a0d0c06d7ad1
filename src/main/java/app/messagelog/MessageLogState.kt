package app.messagelog

import app.ui.theme.MessagingTheme

/** What the message log shows: its entries ([messages]), where it stands, and its theme. */
data class MessageLogState(
    @JvmField val messages: List<Any?> = emptyList(),
    val mapOfDisplayedFields: Map<String, Any?> = emptyMap(),
    val scrollToBottom: Boolean = false,
    val shouldAnnounceMessage: Boolean = false,
    @JvmField val showSeeLatest: Boolean = false,
    val postbackErrorText: String? = null,
    @JvmField val theme: MessagingTheme? = null,
    val lastReadEntryId: String? = null,
)
