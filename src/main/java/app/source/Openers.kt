package app.source

import app.action.ActionType

/** Opens the links of the message log; platform.UriHandler is this interface. */
interface LinkOpener {
    fun openUri(uri: String, urlSource: ActionType?, shouldDismiss: Boolean, sourceType: app.chat.extension.SourceType)
}

/** Opens the message log's web-view actions; platform.WebViewUriHandler is this interface. */
interface WebViewOpener {
    fun openWebView(uri: String, size: app.chat.extension.FileSize, type: app.chat.extension.SourceType)
}
