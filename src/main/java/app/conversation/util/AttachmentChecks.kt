package app.conversation.util

import app.conversation.model.ImageAttachment

object AttachmentChecks {
    /** A GIF attachment is shown animated. */
    @JvmStatic
    fun isAnimated(attachment: ImageAttachment): Boolean = attachment.mimeType == "image/gif"
}
