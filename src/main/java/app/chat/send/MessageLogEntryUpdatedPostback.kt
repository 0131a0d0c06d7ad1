/*
 * Result of a postback status update: rewritten entries, banner flag and status map.
 */
package app.chat.send

import app.chat.log.MessageLogEntry

internal data class MessageLogEntryUpdatedPostback(
    val messageLogEntryList: ArrayList<MessageLogEntry>,
    val showBanner: Boolean,
    val updatedPostbackStatuses: MutableMap<String, PostbackStatus>
)
