package dispatch

import app.source.DateSource
import app.source.ViewSource

/** Opens web links. */
typealias WebUriHandler = DateSource

/** Opens web-view actions. */
typealias ImageUriHandler = ViewSource

/** A URI whose handling is pending. */
data class UriHandlerKey(val uri: String)

/** The URIs whose handling is pending, until the screen that opened them is left. */
object UriHandlerRegistry {
    val pending = java.util.concurrent.ConcurrentHashMap<UriHandlerKey, Any>()
}
