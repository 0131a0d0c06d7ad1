package app.chat

import app.articles.removeUnfinishedDownload
import app.files.FileManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Removes the download [downloadId] of [fileManager] if it has not finished or started after the
 * poll delay, and then tells [onRemoved] its [name] (see removeUnfinishedDownload).
 */
class DownloadProgressBlock(
    private val fileManager: FileManager,
    private val downloadId: Long,
    private val onRemoved: suspend (String) -> Unit,
    private val name: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        removeUnfinishedDownload(fileManager.owner, downloadId, onRemoved, name).invoke(scope)
}
