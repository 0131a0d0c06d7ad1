package app.callbacks

import app.attachments.AttachmentDownloader
import dispatch.IndexedEmitter
import kotlin.coroutines.Continuation

/**
 * R8's merged callback; kind 12 is told the name of a download that stalled and was removed, and
 * tells the downloader's dispatcher that the attachment of [messageId] in [conversationId] is not
 * coming.
 */
class DownloadCompletionBlock(
    private val downloader: AttachmentDownloader,
    private val messageId: String,
    private val conversationId: String,
    completion: Continuation<*>?,
    val kind: Int,
) : suspend (String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(name: String) {
        (downloader.third as IndexedEmitter<Any?>).emit(DownloadStalled(messageId, conversationId, name))
    }
}

/** The download of the file [fileName] of message [messageId] in [conversationId] stalled and was removed. */
data class DownloadStalled(val messageId: String, val conversationId: String, val fileName: String)
