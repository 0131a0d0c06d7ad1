/*
 * Builds a new FileRendering for one chat message from an existing one. It keeps the incoming
 * renderer and state only long enough to rebuild the state through FileStateBuilder, then replaces
 * the renderer with a RenderFunction bound to this message, file info and resources.
 */
package app.chat.ui

import android.content.res.Resources
import app.builder.RenderingBuilder
import app.color.ResultHelper
import app.conversation.model.FileInfo
import app.conversation.model.SentMessage
import app.dispatch.RenderFunction
import app.dispatch.SwitchingFunction
import app.message.MessageDirection
import app.messaging.MessageItem
import file.view.FileRendering
import file.view.FileState

internal class FileMessageMapper(
    private val message: MessageItem,
    private val inboundColor: Int,
    private val outboundColor: Int,
    val fileInfo: FileInfo,
    private val defaultColor: Int,
    private val mediaColor: Int,
    private val placeholderColor: Int,
    private val renderer: SwitchingFunction,
    private val resources: Resources
) : Function1<FileRendering, FileRendering>
{
    override fun invoke(fileRendering: FileRendering): FileRendering
    {
        // Inbound messages use inboundColor. Other messages use outboundColor, kept opaque only
        // when outbound with a SentMessage status. Any other case, such as an outbound pending
        // message, gets the same colour at half alpha.
        val messageColor = if (message.direction == MessageDirection.INBOUND) {
            inboundColor
        } else {
            val color = outboundColor
            if (message.direction == MessageDirection.OUTBOUND &&
                message.status is SentMessage
            ) {
                color
            } else {
                ResultHelper.withAlpha(color, 0.5f)
            }
        }
        val builder = RenderingBuilder(5)
        builder.renderer = fileRendering.renderer
        builder.state = fileRendering.state
        // The cast requires the incoming state to be a FileState. Any other state throws
        // ClassCastException here.
        val currentState = builder.state as FileState
        // Arguments bind by position, so messageColor fills FileStateBuilder's inboundColor,
        // defaultColor its outboundColor, mediaColor its defaultColor and placeholderColor its
        // mediaColor.
        builder.state = FileStateBuilder(
            fileInfo,
            messageColor,
            message,
            defaultColor,
            mediaColor,
            placeholderColor,
        ).invoke(currentState)
        builder.renderer = RenderFunction(message, renderer, fileInfo, resources, 4)
        return FileRendering(builder)
    }
}
