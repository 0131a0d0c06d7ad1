package app.events

/** A user event as the link screen names it: the same host event as [UserAction]. */
typealias UserEvent = UserAction

/** The user opened [url]. */
data class UrlOpened(val url: String)
