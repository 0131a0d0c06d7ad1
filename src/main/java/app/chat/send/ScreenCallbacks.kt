package app.chat.send

import android.app.Activity
import android.net.Uri
import android.provider.OpenableColumns
import androidx.activity.result.ActivityResult
import app.ui.LocalUri
import dispatch.UriHandlerKey
import dispatch.UriHandlerRegistry
import kotlinx.coroutines.CoroutineScope
import links.UrlSource
import zendesk.messaging.android.internal.conversationscreen.ConversationScreenView

/** The conversation screen's view model, as the screen's parts name it. */
typealias ConversationScreenViewModel = ConversationViewModel

/**
 * The coordinator's callbacks, by [kind]: 1 retries loading the older messages of the conversation (its
 * id given) before the first loaded one; 4 and 5 upload what
 * the camera or the file picker gave (an [ActivityResult]). The other kinds do nothing.
 */
class ScreenCallback(private val handler: ConversationScreenHandler, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val viewModel = handler.conversationScreenViewModel
        when (kind) {
            1 -> viewModel.uiStateFlow.value.conversation?.messages?.firstOrNull()
                ?.let { viewModel.handleEvent(LoadMoreMessages(value as String, it.timestamp().time / 1000.0)) }
            4, 5 -> {
                val result = value as ActivityResult
                val conversationId = viewModel.uiStateFlow.value.conversationId
                if (result.resultCode != Activity.RESULT_OK || conversationId == null) return
                val uris = if (kind == 4) listOfNotNull(handler.attachmentIntentLauncher.photo?.let { handler.attachmentIntentLauncher.photoUri })
                else result.data?.clipData?.let { clip -> (0 until clip.itemCount).map { clip.getItemAt(it).uri } } ?: listOfNotNull(result.data?.data)
                val resolver = handler.attachmentIntentLauncher.activity.contentResolver
                val files = uris.map { uri ->
                    resolver.query(uri, null, null, null, null)?.use { cursor ->
                        cursor.moveToFirst()
                        LocalUri(uri.toString(), cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)),
                            cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE)), resolver.getType(uri) ?: "*/*")
                    } ?: LocalUri(uri.toString(), uri.lastPathSegment.orEmpty(), 0, resolver.getType(uri) ?: "*/*")
                }
                viewModel.handleEvent(UploadFiles(files, conversationId))
            }
        }
    }
}

/** The composer's input, by [kind]: 0 and 2 tell the user typed, 1 and 3 that typing stopped. */
class ScreenInputListener(private val handler: ConversationScreenHandler, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val viewModel = handler.conversationScreenViewModel
        val conversationId = viewModel.uiStateFlow.value.conversationId ?: return
        if (kind == 0 || kind == 2) viewModel.conversationTypingEvents.onTyping(conversationId)
        else viewModel.handleEvent(StopTyping(conversationId))
    }
}

/** The coordinator's conversation events (kind 0: open a conversation, 1: an image loaded); none has a user yet. */
class ScreenEventHandler(private val handler: ConversationScreenHandler, private val kind: Int)

/** A permission's answer for the coordinator: granted, kind 2 opens the camera and kind 3 the file picker. */
class PermissionGrantedHandler(private val coordinator: ConversationScreenHandler, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        if (kind == 2) coordinator.launchCamera() else coordinator.launchGallery()
    }
}

/**
 * Kind 0 opens [uri]: it is pending until the screen is left (ConversationActionHandler kind 2), and
 * [onUriOpened] opens it the SDK's way.
 */
class ConversationHandlerOpenUriJob(
    private val uri: String,
    private val urlSource: UrlSource,
    private val onUriOpened: Function0<*>,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        UriHandlerRegistry.pending[UriHandlerKey(uri)] = urlSource ?: uri
        onUriOpened.invoke()
    }
}

/**
 * The screen view's callbacks, read from its rendering when called: kind 0 closes the postback
 * error banner, 1 retries loading the conversation, 2 retries loading older messages.
 */
class ConversationScreenCallback(private val view: ConversationScreenView, private val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> view.rendering.onDismissPostbackErrorBanner()
        1 -> view.rendering.onRetryClicked()
        else -> view.rendering.onRetryLoadMoreClicked()
    }
}
