package dispatch

import app.source.LinkOpener
import app.source.WebViewOpener

/** Opens web links. */
typealias WebUriHandler = LinkOpener

/** Opens web-view actions. */
typealias ImageUriHandler = WebViewOpener

/** A URI whose handling is pending. */
data class UriHandlerKey(val uri: String)

/** The URIs whose handling is pending, until the screen that opened them is left. */
object UriHandlerRegistry {
    val pending = java.util.concurrent.ConcurrentHashMap<UriHandlerKey, Any>()
}

/** The message list's URI handlers until the screen gives its own: they open nothing. */
object DefaultUriHandler {
    val WEB: WebUriHandler = object : LinkOpener {
        override fun openUri(uri: String, urlSource: app.action.ActionType?, shouldDismiss: Boolean, sourceType: app.chat.extension.SourceType) = Unit
    }
    val IMAGE: ImageUriHandler = object : WebViewOpener {
        override fun openWebView(uri: String, size: app.chat.extension.FileSize, type: app.chat.extension.SourceType) = Unit
    }
}
