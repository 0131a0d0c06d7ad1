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

/** The message list's URI handlers until the screen gives its own: they open nothing. */
object DefaultUriHandler {
    val WEB: WebUriHandler = object : DateSource {
        override fun openUri(uri: String, urlSource: app.action.ActionType?, shouldDismiss: Boolean, sourceType: app.media.AnalyticsTask) = Unit
    }
    val IMAGE: ImageUriHandler = object : ViewSource {
        override fun openImageUri(uri: String, size: app.media.ImageSize, type: app.media.AnalyticsTask) = Unit
    }
}
