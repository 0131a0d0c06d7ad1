package app.messaging.viewmodel

import statusbar.StatusBarColorMode

/** What the screen asks of MessagingViewModel. */
sealed interface MessagingEvent

/** Load the entry [token]. */
data class LoadTokenEvent(val token: String) : MessagingEvent

/** Entries to load, handed on to the host. */
data class LoadEntriesEvent(val entries: List<String>) : MessagingEvent

data class StatusBarColorModeEvent(val statusBarColorMode: StatusBarColorMode) : MessagingEvent

/** Go back to the previous entry (in the lowest quality, or not), reload the current one, or close. */
enum class RequestOptionsBuilder : MessagingEvent { RELOAD, RELOAD_LOWEST_QUALITY, REFRESH, CLOSE }
