/*
 * Derives the FileState for a file message from its FileInfo and the message's direction, status
 * and position. The name comes from the URL, the size from FileInfo, and the text colour from
 * direction and status. The last value comes from f_2.p applied to position and direction.
 */
package app.chat.ui

import app.text.StringSplitter
import app.messaging.MessageItem
import app.color.ResultHelper
import app.errors.ExceptionFactory
import android.net.Uri
import app.conversation.model.ErrorStatus
import app.conversation.model.FailedMessage
import app.conversation.model.FileInfo
import app.conversation.model.PendingMessage
import app.conversation.model.ReadStatus
import app.conversation.model.SentMessage
import com.bumptech.glide.f_2
import file.view.FileState
import app.message.MessageDirection

internal class FileStateBuilder(
    private val fileInfo: FileInfo,
    private val inboundColor: Int,
    private val message: MessageItem,
    private val outboundColor: Int,
    private val defaultColor: Int,
    private val mediaColor: Int

) : Function1<FileState, FileState> {
    override operator fun invoke(state: FileState): FileState
    {
        val urlPath = fileInfo.url
        // Starts from the URL's last "/" segment. A "name" query parameter overrides it, so a URL
        // ending in "?name=report.pdf" shows "report.pdf".
        var fileName = StringSplitter.lastSegment(urlPath, "/")
        try
        {
            // If parsing or lookup throws NullPointerException, the catch below keeps the
            // path-based name.
            val nameParameter = Uri.parse(fileInfo.url).getQueryParameter("name")
            fileName = nameParameter ?: fileName
        }
        catch (exception: NullPointerException)
        {
            //intentionally empty
        }

        val filename = fileName
        val filesize = fileInfo.size
        val messageStatus = message.status

        // Inbound takes outboundColor unchanged. Otherwise pending halves defaultColor's alpha,
        // sent and read keep defaultColor, failed and refused (error) halve mediaColor's, and any
        // other status throws.
        var textColor =
            if (message.direction === MessageDirection.INBOUND) {
                outboundColor
            } else if (messageStatus is PendingMessage) {
                ResultHelper.withAlpha(defaultColor, 0.5f)
            } else if (messageStatus is SentMessage || messageStatus is ReadStatus) {
                defaultColor
            } else if (messageStatus is FailedMessage || messageStatus is ErrorStatus) {
                ResultHelper.withAlpha(mediaColor, 0.5f)
            } else {
                throw ExceptionFactory(22)
            }

        val iconName = f_2.p(message.position, message.direction)

        // The constructor's inboundColor, which FileMessageMapper fills with its computed message
        // colour, is passed into both of the first two colour slots.
        return FileState(
            filename,
            filesize,
            inboundColor,
            inboundColor,
            textColor,
            iconName
        )
    }
}
