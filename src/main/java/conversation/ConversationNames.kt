package conversation

import app.chat.send.ConversationViewModel
import app.chat.send.PostbackButtonClicked
import app.chat.send.UploadFiles
import app.ui.LocalUri

/** The conversation screen's part that holds its view model. */
class ConversationController(val viewModel: ConversationViewModel)

/** The screen's action to upload [files] to [conversationId], under the name MultiSuspendLambda#4 gives it. */
@Suppress("UNCHECKED_CAST")
fun AttachFiles(files: List<*>, conversationId: String) = UploadFiles(files as List<LocalUri>, conversationId)

/** A postback button's action ([actionName], [postbackId]) in [conversationId], as MultiSuspendLambda#5 names it. */
fun ActionTriggered(conversationId: String, actionName: String, postbackId: String) =
    PostbackButtonClicked(actionName, postbackId, conversationId)

/** A file attachment to upload. */
class AttachmentUpload(val attachment: LocalUri)

/** The screen's effect that opens a saved file with its mime type. */
internal typealias FilePreview = app.chat.send.OpenFileAttachment

/** The conversation waited too long for [conversationId]. */
data class TimeoutReached(val conversationId: String)
