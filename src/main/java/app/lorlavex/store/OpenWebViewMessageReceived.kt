/*
 * Carries a web view url, size, conversation id and source author value as an SdkBase subtype.
 */
package app.lorlavex.store

import app.conversation.model.AuthorValue
import app.conversation.model.WebViewSize

data class OpenWebViewMessageReceived(
    val url: String,
    val size: WebViewSize,
    val conversationId: String,
    val source: AuthorValue
) : SdkBase()
