/*
 * Forwards web and image URI requests to the fragment's coordinator, attaching a follow-up action
 * built from the fragment and request; with no coordinator both calls do nothing, and a null
 * urlSource defaults to ActionType.TEXT.
 */
package app.chat.send

import app.action.ActionType
import app.dispatch.ImageUriAction
import app.chat.extension.SourceType
import app.chat.extension.FileSize
import dispatch.ImageUriHandler
import dispatch.WebUriHandler

internal class UriActionHandler(private val fragment: ConversationFragment) : WebUriHandler, ImageUriHandler {
	override fun openUri(uri: String, urlSource: ActionType?, shouldDismiss: Boolean, sourceType: SourceType) {
		fragment.coordinator?.openUri(uri, urlSource, ImageViewerLaunchAction(urlSource ?: ActionType.TEXT, fragment, uri, shouldDismiss, sourceType))
	}

	override fun openWebView(uri: String, size: FileSize, type: SourceType) {
		fragment.coordinator?.openUri(uri, ActionType.WEBVIEW_MESSAGE_ACTION, ImageUriAction(type, fragment, size, uri))
	}
}
