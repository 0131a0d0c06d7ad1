package actions

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.chat.model.FormMessageContainer
import app.chat.send.ConversationScreenAction
import app.chat.send.ConversationViewModel
import app.chat.send.PostbackButtonClicked
import app.chat.send.ResendFailedMessage
import app.chat.send.SendFormResponse
import app.chat.send.SendReply
import app.conversation.model.Message
import platform.AttachmentIntentLauncher
import java.io.File

/**
 * R8's merged factory of the conversation screen's callbacks: for the view model and the conversation id,
 * [kind] 3 sends a completed form (its answers and message), 4 a postback (the action's id and message),
 * 5 a quick reply's text, 6 a failed message again. With no conversation id they send nothing.
 */
class BasicAction(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(vm: Any?, id: Any?): Any? {
        val viewModel = vm as ConversationViewModel
        val send = { action: (String) -> ConversationScreenAction -> (id as String?)?.let { viewModel.handleEvent(action(it)) }; Unit }
        return when (kind) {
            3 -> { fields: Any?, message: Any? -> send { SendFormResponse(fields as List<Any>, FormMessageContainer(message as Message), it) } }
            4 -> { actionId: Any?, _: Any? -> send { PostbackButtonClicked(actionId as String, actionId, it) } }
            5 -> { reply: Any? -> send { SendReply(reply as String, it) } }
            6 -> { message: Any? -> send { ResendFailedMessage(message as Message, it) } }
            else -> null
        }
    }
}

/** R8's merged media action of the conversation screen; [kind] tells which. None has a caller yet. */
class MediaAction(@JvmField val kind: Int)

/**
 * Kind 1 takes a photo: the camera writes it to a new file of the cache, shared through the
 * app's FileProvider, and [callback] gets the camera's result.
 */
class LaunchAction(@JvmField val kind: Int, private val launcher: AttachmentIntentLauncher, private val callback: (Any?) -> Unit) : () -> Unit {
    override fun invoke() {
        val activity = launcher.activity
        val photo = File(File(activity.cacheDir, "zendesk").apply { mkdirs() }, "photo_${System.currentTimeMillis()}.jpg")
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".zendesk.messaging.provider", photo)
        launcher.photo = photo
        launcher.photoUri = uri
        launcher.onCameraResult = callback
        launcher.cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
    }
}

/** An action a text cell offers on its text (copy ...), under [title]. */
data class CellAction(val title: String)
