/*
 * Fills an image cell rendering from a file message. The incoming click and retry callbacks are
 * carried into a builder, and the state is then copied with the file's URL, MIME type, the given
 * sizes and a placeholder. The click handler is finally replaced by one bound to this file and the
 * image loader, and the error and progress flags follow the rendering's message status.
 */
package app.chat.ui

import android.net.Uri
import app.articles.TaskLambda
import app.conversation.model.FailedMessage
import app.conversation.model.FileMessage
import app.conversation.model.PendingMessage
import app.messaging.ui.ImageCellRendering
import loading.ImageLoader
import media.ImageCellRenderingBuilder
import messaging.MessagingRendering

class ImageCellRenderer(
    val imageFile: FileMessage,
    val messagingTheme: MessagingRendering,
    val width: Int,
    val height: Int,
    val maxHeight: Int,
    val onImageClick: (String) -> Unit,
    val imageLoader: ImageLoader
) : Function1<ImageCellRendering, ImageCellRendering> {

    override fun invoke(imageCellRendering: ImageCellRendering): ImageCellRendering {
        val builder = ImageCellRenderingBuilder(2)
        builder.onCellClicked = imageCellRendering.onCellClicked
        builder.onRetryClicked = imageCellRendering.onRetryClicked
        // The later copy starts from this incoming state, so every field it does not name keeps
        // its old value.
        val state = imageCellRendering.state
        builder.state = state
        val status = messagingTheme.status
        // A failed status shows the error, a pending status shows progress, and any other status
        // shows neither; the file URL serves as both image and thumbnail, and heightOpen takes the
        // same value as height.
        builder.state = state.copy(
            url = Uri.parse(imageFile.url),
            thumbnailUrl = Uri.parse(imageFile.url),
            contentType = imageFile.mimeType,
            showError = status is FailedMessage,
            showProgress = status is PendingMessage,
            width = width,
            height = height,
            heightOpen = height,
            maxHeight = maxHeight,
            placeholder = com.bumptech.glide.f_2.q(messagingTheme.context, messagingTheme.density)
        )
        // Overrides the click handler copied from the incoming rendering.
        builder.onCellClicked = TaskLambda(messagingTheme, onImageClick, imageLoader, imageFile, 1)
        return ImageCellRendering(builder)
    }
}
